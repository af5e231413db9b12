/*
 * Holds one family's record with Moshi key mapping; id may be null, and timestamp defaults to the
 * current epoch milliseconds.
 */
package com.example.data

import com.squareup.moshi.Json

data class SupabaseFamilyDetails(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "panchayat") val panchayat: String,
    @Json(name = "ward_no") val wardNo: Int,
    @Json(name = "head_of_family_name") val headOfFamilyName: String,
    @Json(name = "father_husband_name") val fatherHusbandName: String,
    @Json(name = "family_id") val familyId: String,
    @Json(name = "timestamp") val timestamp: Long = System.currentTimeMillis()
)
