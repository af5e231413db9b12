/*
 * Describes one application record as exchanged in JSON through Moshi, with each @Json annotation
 * pairing a snake_case key with a camelCase property. The first ten fields have no default and
 * must always be supplied. The included, excluded, correction, uploaded-URI and rejection fields
 * are nullable and default to null, so one shape serves every application type.
 */
package com.example.data

import com.squareup.moshi.Json

/**
 * If timestamp is left out when this is built in code, it takes the current epoch milliseconds at
 * construction time.
 */
data class SupabaseErorApplication(
    @Json(name = "applicant_name") val applicantName: String,
    @Json(name = "head_of_family_name") val headOfFamilyName: String,
    @Json(name = "family_id") val familyId: String,
    @Json(name = "address") val address: String,
    @Json(name = "phone") val phone: String,
    @Json(name = "panchayat") val panchayat: String,
    @Json(name = "document_url") val documentUrl: String,
    @Json(name = "tracking_id") val trackingId: String,
    @Json(name = "status") val status: String,
    @Json(name = "application_type") val applicationType: String,
    @Json(name = "included_name") val includedName: String? = null,
    @Json(name = "included_reason") val includedReason: String? = null,
    @Json(name = "excluded_name") val excludedName: String? = null,
    @Json(name = "excluded_reason") val excludedReason: String? = null,
    @Json(name = "correction_reason") val correctionReason: String? = null,
    @Json(name = "handwritten_app_uri") val handwrittenAppUri: String? = null,
    @Json(name = "payment_screenshot_uri") val paymentScreenshotUri: String? = null,
    @Json(name = "uploaded_certificate_uri") val uploadedCertificateUri: String? = null,
    @Json(name = "timestamp") val timestamp: Long = System.currentTimeMillis(),
    @Json(name = "rejection_reason") val rejectionReason: String? = null
)
