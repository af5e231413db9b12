package com.example

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import com.example.data.AppDatabase
import com.example.stubs.SupabaseStub
import com.example.ui.ErorViewModel
import com.example.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.URL

/**
 * Starts the app as it starts for a user: MainActivity under Robolectric, its ErorViewModel, and
 * SupabaseStub as the cloud (one stub for the whole run, since SupabaseClient reads its URL once).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        val baseUrl: String by lazy {
            SupabaseStub().start().also {
                System.setProperty("supabase.url", it)
                System.setProperty("supabase.key", "test-anon-key")
            }
        }
    }

    private var controller: ActivityController<MainActivity>? = null
    private val collectors = CoroutineScope(Dispatchers.Main)

    val activity: MainActivity get() = controller!!.get()
    val vm: ErorViewModel get() = activity.viewModel

    /** Starts MainActivity and waits for the start-up syncs of applications and logins. */
    fun startApp(): ErorViewModel {
        baseUrl
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil { !vm.isSyncing.value && vm.officialLogins.value.isNotEmpty() }
        return vm
    }

    @After
    fun closeApp() {
        collectors.cancel()
        val started = controller ?: return
        started.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        AppDatabase.getDatabase(started.get()).close()
        // Singletons that would hand the next test this test's Application and database.
        for ((owner, field) in listOf(AppDatabase::class.java to "INSTANCE", AndroidViewModelFactory::class.java to "_instance")) {
            owner.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
    }

    /** Runs the main looper until cond holds, as the app's coroutines resume there. */
    fun waitUntil(timeoutMs: Long = 10_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            check(System.currentTimeMillis() < end) { "condition not met in time" }
            Thread.sleep(10)
        }
    }

    /** Runs a suspending call on the main thread, as the app's coroutines do, and returns its result. */
    fun <T> await(block: suspend () -> T): T {
        var result: Result<T>? = null
        collectors.launch { result = runCatching { block() } }
        waitUntil { result != null }
        return result!!.getOrThrow()
    }

    /** Keeps a flow collected, as a screen would, so that stateIn flows hold values. */
    fun <T> observe(flow: Flow<T>) {
        collectors.launch { flow.collect {} }
    }

    /** A REST call to the stand-in, outside the app: seeds rows and reads what the app sent. */
    fun rest(path: String, post: JSONObject? = null): String {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("apikey", "test-anon-key")
        if (post != null) {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.outputStream.use { it.write(post.toString().toByteArray()) }
        }
        return connection.inputStream.use { String(it.readBytes()) }
    }

    /** A file the app can open by URI, as a picked document would be. */
    fun file(text: String): String =
        android.net.Uri.fromFile(java.io.File.createTempFile("doc", ".pdf").apply { writeText(text) }).toString()

    fun rows(table: String, query: String = ""): List<JSONObject> =
        JSONArray(rest("rest/v1/$table?$query")).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    /** The texts and test tags on MainActivity's Compose screen, in order. */
    fun screenTexts(): List<String> {
        fun find(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val root = find(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
        fun walk(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                node.config.getOrNull(SemanticsProperties.TestTag).let { listOfNotNull(it?.let { t -> "#$t" }) } +
                node.children.flatMap { walk(it) }
        return walk(root)
    }
}
