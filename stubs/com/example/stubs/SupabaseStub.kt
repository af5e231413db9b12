/*
 * Stand-in for the Supabase cloud, which can't be had here: a small PostgREST (rest/v1/) and
 * Storage (storage/v1/object/) server on 127.0.0.1, written for this project's tests and example
 * from the calls the app makes. Rows and files live in memory for the stub's life.
 */
package com.example.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetSocketAddress
import java.net.URLDecoder

class SupabaseStub {
    private val tables = listOf("applications", "family_details", "Official_Logins", "Panchayat_Upi")
        .associateWith { mutableListOf<JSONObject>() }
    private val files = mutableMapOf<String, Pair<String, ByteArray>>()
    private var nextId = 1
    private var server: HttpServer? = null

    /** Starts on a free port and returns the base URL, for the supabase.url setting. */
    fun start(): String {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { exchange -> synchronized(this) { handle(exchange) } }
        http.start()
        server = http
        return "http://127.0.0.1:${http.address.port}/"
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val body = exchange.requestBody.readBytes()
        when {
            // Public objects are served without a key, as a public bucket is.
            path.startsWith("/storage/v1/object/public/") && exchange.requestMethod == "GET" -> {
                val file = files[path.removePrefix("/storage/v1/object/public/")]
                if (file == null) send(exchange, 404, error("Object not found"))
                else send(exchange, 200, file.second, file.first)
            }
            // Any apikey value is accepted here, whereas Supabase rejects a key it does not
            // recognise.
            !exchange.requestHeaders.containsKey("apikey") -> send(exchange, 401, error("No API key found in request"))
            path.startsWith("/rest/v1/") -> rest(exchange, path.removePrefix("/rest/v1/"), String(body))
            path.startsWith("/storage/v1/object/") && exchange.requestMethod == "POST" -> {
                val key = path.removePrefix("/storage/v1/object/")
                // An existing key is overwritten without x-upsert, where Supabase Storage refuses
                // a duplicate path.
                files[key] = (exchange.requestHeaders.getFirst("Content-Type") ?: "application/octet-stream") to body
                send(exchange, 200, JSONObject().put("Key", key).toString())
            }
            else -> send(exchange, 404, error("Not found"))
        }
    }

    private fun rest(exchange: HttpExchange, table: String, body: String) {
        val rows = tables[table] ?: return send(exchange, 404, error("relation \"public.$table\" does not exist"))
        val filters = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }.map {
            val (column, value) = it.split("=", limit = 2)
            URLDecoder.decode(column, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }.filter { it.first != "select" }
        val matching = rows.filter { row -> filters.all { (column, filter) -> matches(row.opt(column), filter) } }
        // Only GET, POST and PATCH are served; DELETE, which PostgREST supports, gets 405 here.
        when (exchange.requestMethod) {
            "GET" -> send(exchange, 200, JSONArray(matching).toString())
            "POST" -> {
                val parsed = if (body.trim().startsWith("[")) JSONArray(body) else JSONArray().put(JSONObject(body))
                val added = (0 until parsed.length()).map { parsed.getJSONObject(it) }
                added.filter { it.isNull("id") }.forEach { it.put("id", nextId++) }
                // POST always appends; on_conflict and Prefer resolution=merge-duplicates are
                // ignored, so there is no upsert as PostgREST gives.
                rows.addAll(added)
                val representation = exchange.requestHeaders.getFirst("Prefer")?.contains("return=representation") == true
                send(exchange, 201, if (representation) JSONArray(added).toString() else "")
            }
            "PATCH" -> {
                val changes = JSONObject(body)
                for (row in matching) changes.keys().forEach { row.put(it, changes.get(it)) }
                send(exchange, 204, "")
            }
            else -> send(exchange, 405, error("Method not allowed"))
        }
    }

    /** PostgREST filters: eq.<value> exact, ilike.<pattern> with * as wildcard, any case. */
    private fun matches(value: Any?, filter: String): Boolean {
        val text = if (value == null || value == JSONObject.NULL) null else value.toString()
        val (operator, operand) = filter.split(".", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        return when (operator) {
            "eq" -> text == operand
            "ilike" -> text != null && operand.split("*").joinToString(".*") { Regex.escape(it) }
                .toRegex(RegexOption.IGNORE_CASE).matches(text)
            else -> false
        }
    }

    private fun error(message: String) = JSONObject().put("message", message).toString()

    private fun send(exchange: HttpExchange, code: Int, text: String) =
        send(exchange, code, text.toByteArray(), "application/json")

    private fun send(exchange: HttpExchange, code: Int, bytes: ByteArray, contentType: String) {
        exchange.responseHeaders.set("Content-Type", contentType)
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
