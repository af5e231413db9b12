/*
 * Row shape for a panchayat and its UPI ID, mapped by Moshi.
 */
package com.example.data

import com.squareup.moshi.Json

data class SupabasePanchayatUpi(
    @Json(name = "panchayat") val panchayat: String,
    @Json(name = "upi_id") val upiId: String
)
