/*
 * Pairs an official's username and password with a panchayat, all required, under identical JSON
 * keys.
 */
package com.example.data

import com.squareup.moshi.Json

data class SupabaseOfficialLogin(
    @Json(name = "username") val username: String,
    @Json(name = "password") val password: String,
    @Json(name = "panchayat") val panchayat: String
)
