/*
 * Declares the Retrofit calls that read and write Supabase tables and upload files to Storage,
 * plus mappers between the local ErorApplication and its remote form. The application calls use a
 * fixed table, while the family, login and UPI calls take the table name from the caller as a path
 * segment. Records usually go through toSupabase before an insert and through toLocal after a
 * fetch.
 */
package com.example.data

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Supabase REST (PostgREST under rest/v1/) and Storage calls. Filters take the PostgREST form
 * "eq.<value>" or "ilike.<pattern>"; a null filter is left out of the query.
 */
interface SupabaseService {
    @GET("rest/v1/applications")
    suspend fun getApplications(): Response<List<SupabaseErorApplication>>

    /**
     * PostgREST always answers a filtered GET with a JSON array, so this returns a list that is
     * empty when nothing matches, not a single row or an error.
     */
    @GET("rest/v1/applications")
    suspend fun getApplicationByTrackingId(@Query("tracking_id") trackingId: String): Response<List<SupabaseErorApplication>>

    @POST("rest/v1/applications")
    suspend fun insertApplication(@Body app: SupabaseErorApplication): Response<Unit>

    /**
     * The tracking_id filter picks which rows get the partial update, and only keys present in the
     * map are changed. Because the body is Unit, the caller learns of success only from the status
     * code.
     */
    @PATCH("rest/v1/applications")
    suspend fun updateApplication(
        @Query("tracking_id") trackingId: String,
        @Body updates: Map<String, @JvmSuppressWildcards Any?>
    ): Response<Unit>

    @GET("rest/v1/{table}")
    suspend fun getFamilyDetails(@Path("table") table: String): Response<List<SupabaseFamilyDetails>>

    /**
     * Each non-null filter adds its own query parameter, and PostgREST joins them with AND.
     * Passing all four as null gives the same result as the single-argument overload.
     */
    @GET("rest/v1/{table}")
    suspend fun getFamilyDetails(
        @Path("table") selectedTable: String,
        @Query("panchayat") panchayat: String?,
        @Query("ward_no") wardNo: String?,
        @Query("head_of_family_name") headOfFamilyName: String?,
        @Query("father_husband_name") fatherHusbandName: String?
    ): Response<List<SupabaseFamilyDetails>>

    /**
     * With this Prefer header PostgREST returns the inserted rows as an array, which is why this
     * insert has a list body while the other inserts return Unit.
     */
    @Headers("Prefer: return=representation")
    @POST("rest/v1/{table}")
    suspend fun insertFamilyDetails(
        @Path("table") table: String,
        @Body details: SupabaseFamilyDetails
    ): Response<List<SupabaseFamilyDetails>>

    @GET("rest/v1/{table}")
    suspend fun getOfficialLogins(@Path("table") table: String): Response<List<SupabaseOfficialLogin>>

    @POST("rest/v1/{table}")
    suspend fun insertOfficialLogin(@Path("table") table: String, @Body user: SupabaseOfficialLogin): Response<Unit>

    @GET("rest/v1/{table}")
    suspend fun getPanchayatUpis(@Path("table") table: String): Response<List<SupabasePanchayatUpi>>

    @POST("rest/v1/{table}")
    suspend fun insertPanchayatUpi(@Path("table") table: String, @Body upi: SupabasePanchayatUpi): Response<Unit>

    /**
     * The panchayat filter picks the rows to change, and the map holds the column names and new
     * values sent as the JSON body.
     */
    @PATCH("rest/v1/{table}")
    suspend fun updatePanchayatUpi(
        @Path("table") table: String,
        @Query("panchayat") panchayatFilter: String,
        @Body updateData: Map<String, String>
    ): Response<Unit>

    @POST
    suspend fun uploadFile(
        @Url url: String,
        @Body body: RequestBody,
        @Header("Content-Type") mimeType: String
    ): Response<Unit>
}

/**
 * Copies every field one-to-one and leaves out the local id, so a field added to either class must
 * also be added here and in toLocal.
 */
fun ErorApplication.toSupabase(): SupabaseErorApplication {
    return SupabaseErorApplication(
        applicantName = this.applicantName,
        headOfFamilyName = this.headOfFamilyName,
        familyId = this.familyId,
        address = this.address,
        phone = this.phone,
        panchayat = this.panchayat,
        documentUrl = this.documentUrl,
        trackingId = this.trackingId,
        status = this.status,
        applicationType = this.applicationType,
        includedName = this.includedName,
        includedReason = this.includedReason,
        excludedName = this.excludedName,
        excludedReason = this.excludedReason,
        correctionReason = this.correctionReason,
        handwrittenAppUri = this.handwrittenAppUri,
        paymentScreenshotUri = this.paymentScreenshotUri,
        uploadedCertificateUri = this.uploadedCertificateUri,
        timestamp = this.timestamp,
        rejectionReason = this.rejectionReason
    )
}

fun SupabaseErorApplication.toLocal(): ErorApplication {
    return ErorApplication(
        id = 0,
        applicantName = this.applicantName,
        headOfFamilyName = this.headOfFamilyName,
        familyId = this.familyId,
        address = this.address,
        phone = this.phone,
        panchayat = this.panchayat,
        documentUrl = this.documentUrl,
        trackingId = this.trackingId,
        status = this.status,
        applicationType = this.applicationType,
        includedName = this.includedName,
        includedReason = this.includedReason,
        excludedName = this.excludedName,
        excludedReason = this.excludedReason,
        correctionReason = this.correctionReason,
        handwrittenAppUri = this.handwrittenAppUri,
        paymentScreenshotUri = this.paymentScreenshotUri,
        uploadedCertificateUri = this.uploadedCertificateUri,
        timestamp = this.timestamp,
        rejectionReason = this.rejectionReason
    )
}
