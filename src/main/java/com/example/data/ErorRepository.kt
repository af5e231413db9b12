/*
 * Keeps a local store of applications and family records in step with a Supabase REST API, and
 * passes plain reads and writes straight through to `erorDao`. Screens read the DAO's Flow streams
 * exposed here, while the sync methods write through the same DAO. Application sync first deletes
 * local rows that are absent remotely, then updates or inserts each remote row. On those updates,
 * the local status, rejection reason and certificate are kept whenever the local status ranks
 * higher. Family sync replaces the whole local family table, and every sync method catches its own
 * exceptions and only logs them.
 */
package com.example.data

import android.util.Log
import kotlinx.coroutines.flow.Flow

class ErorRepository(private val erorDao: ErorDao) {

    /**
     * Both streams are taken from the DAO once, at construction, and the same Flow instances are
     * handed to every caller.
     */
    val allApplications: Flow<List<ErorApplication>> = erorDao.getAllApplications()
    val allFamilyDetails: Flow<List<FamilyDetail>> = erorDao.getAllFamilyDetailsFlow()

    fun getApplicationsByPanchayat(panchayat: String): Flow<List<ErorApplication>> {
        return erorDao.getApplicationsByPanchayat(panchayat)
    }

    suspend fun insertApplication(application: ErorApplication) {
        erorDao.insertApplication(application)
    }

    suspend fun updateApplication(application: ErorApplication) {
        erorDao.updateApplication(application)
    }

    suspend fun getApplicationByTrackingId(trackingId: String): ErorApplication? {
        return erorDao.getApplicationByTrackingId(trackingId)
    }

    suspend fun insertFamilyDetail(familyDetail: FamilyDetail) {
        erorDao.insertFamilyDetail(familyDetail)
    }

    suspend fun getFamilyDetailsByPanchayatAndWard(panchayat: String, wardNo: Int): List<FamilyDetail> {
        return erorDao.getFamilyDetailsByPanchayatAndWard(panchayat, wardNo)
    }

    /**
     * Looks up a family by all four keys together and returns null when the DAO finds no match.
     */
    suspend fun searchFamilyIdLocally(
        panchayat: String,
        wardNo: Int,
        headName: String,
        fatherName: String
    ): FamilyDetail? {
        return erorDao.searchFamilyId(panchayat, wardNo, headName, fatherName)
    }

    suspend fun syncFamilyDetailsFromSupabase() {
        try {
            val api = SupabaseClient.api
            // Try standard lowercase first, then uppercase
            var response = api.getFamilyDetails("family_details")
            // Any unsuccessful response triggers the second request, not only a missing table, and
            // the second result then replaces the first.
            if (!response.isSuccessful) {
                response = api.getFamilyDetails("Family_Details")
            }

            if (response.isSuccessful) {
                // A null body counts as zero rows, so the clear below still runs and leaves the
                // local family table empty.
                val supabaseFamilies = response.body() ?: emptyList()

                // Map SupabaseFamilyDetails to local FamilyDetail
                val localFamilies = supabaseFamilies.map { dto ->
                    FamilyDetail(
                        panchayat = dto.panchayat,
                        wardNo = dto.wardNo,
                        headOfFamilyName = dto.headOfFamilyName,
                        fatherHusbandName = dto.fatherHusbandName,
                        familyId = dto.familyId
                    )
                }
                // Clear local family details table only once mapping succeeded, then insert in bulk
                erorDao.clearAllFamilyDetails()
                erorDao.insertFamilyDetails(localFamilies)
                Log.d("ErorRepository", "Synced ${localFamilies.size} family details from Supabase successfully")
            } else {
                // The local table is left untouched when the last request failed.
                Log.e("ErorRepository", "Failed to sync family details: ${response.code()} ${response.message()}")
            }
        } catch (e: Exception) {
            Log.e("ErorRepository", "Failed to sync family details from Supabase", e)
        }
    }

    /**
     * Ranks statuses for merging: Rejected and Approved 3, In Progress 2, Pending 1, and any other
     * string, including other casing, 0. For example, local Approved (3) against remote Pending
     * (1) keeps the local value.
     */
    private fun getStatusPriority(status: String): Int {
        return when (status) {
            "Rejected", "Approved" -> 3
            "In Progress" -> 2
            "Pending" -> 1
            else -> 0
        }
    }

    suspend fun syncFromSupabase() {
        try {
            val api = SupabaseClient.api
            val response = api.getApplications()
            if (response.isSuccessful) {
                val supabaseApps = response.body() ?: emptyList()

                // 1. Delete local apps that are no longer in the Supabase database (handling cleared tables/deleted records)
                val remoteTrackingIds = supabaseApps.map { it.trackingId }.toSet()
                val localApps = erorDao.getAllApplicationsList()
                for (localApp in localApps) {
                    if (!remoteTrackingIds.contains(localApp.trackingId)) {
                        erorDao.deleteApplicationByTrackingId(localApp.trackingId)
                        Log.d("ErorRepository", "Deleted local application ${localApp.trackingId} since it was deleted in Supabase")
                    }
                }

                // 2. Sync remote applications to their corresponding local records
                for (sApp in supabaseApps) {
                    // Each remote row costs one DAO lookup by tracking id; its result decides
                    // between update and insert.
                    val existing = erorDao.getApplicationByTrackingId(sApp.trackingId)
                    val localApp = sApp.toLocal()

                    if (existing != null) {
                        // The local value wins only when it ranks strictly higher. On a tie, such
                        // as local Rejected (3) against remote Approved (3), the remote value is
                        // taken.
                        val finalStatus = if (getStatusPriority(existing.status) > getStatusPriority(localApp.status)) {
                            existing.status
                        } else {
                            localApp.status
                        }
                        // Uses the same comparison as the status, so the reason and certificate
                        // always come from the same side as the chosen status.
                        val finalReason = if (getStatusPriority(existing.status) > getStatusPriority(localApp.status)) {
                            existing.rejectionReason
                        } else {
                            localApp.rejectionReason
                        }
                        val finalCertificate = if (getStatusPriority(existing.status) > getStatusPriority(localApp.status)) {
                            existing.uploadedCertificateUri
                        } else {
                            localApp.uploadedCertificateUri
                        }

                        // Reuses the local primary key so the update hits the existing row; every
                        // other field comes from the remote copy.
                        val updatedApp = localApp.copy(
                            id = existing.id,
                            status = finalStatus,
                            rejectionReason = finalReason,
                            uploadedCertificateUri = finalCertificate
                        )
                        erorDao.updateApplication(updatedApp)
                    } else {
                        erorDao.insertApplication(localApp)
                    }
                }
                Log.d("ErorRepository", "Synced ${supabaseApps.size} applications from Supabase successfully")
            } else {
                Log.e("ErorRepository", "Failed to sync from Supabase: ${response.code()} ${response.message()}")
            }
        } catch (e: Exception) {
            Log.e("ErorRepository", "Failed to sync from Supabase", e)
        }
    }

    /**
     * Refreshes one application from the server with the same merge rules as the full sync, and
     * returns the stored row. Returns null on a failed request, an empty result or an exception.
     */
    suspend fun syncSingleFromSupabase(trackingId: String): ErorApplication? {
        try {
            val api = SupabaseClient.api
            // The "eq." prefix is PostgREST filter syntax, asking Supabase for rows whose tracking
            // id equals the given value.
            val response = api.getApplicationByTrackingId("eq.$trackingId")
            if (response.isSuccessful) {
                val list = response.body() ?: emptyList()
                if (list.isNotEmpty()) {
                    // Only the first match is used; any further rows with the same tracking id are
                    // ignored.
                    val sApp = list[0]
                    val existing = erorDao.getApplicationByTrackingId(sApp.trackingId)
                    val localApp = sApp.toLocal()

                    // Unlike the full sync, no local rows are deleted here, even when the server
                    // returns nothing.
                    return if (existing != null) {
                        val finalStatus = if (getStatusPriority(existing.status) > getStatusPriority(localApp.status)) {
                            existing.status
                        } else {
                            localApp.status
                        }
                        val finalReason = if (getStatusPriority(existing.status) > getStatusPriority(localApp.status)) {
                            existing.rejectionReason
                        } else {
                            localApp.rejectionReason
                        }
                        val finalCertificate = if (getStatusPriority(existing.status) > getStatusPriority(localApp.status)) {
                            existing.uploadedCertificateUri
                        } else {
                            localApp.uploadedCertificateUri
                        }

                        val updatedApp = localApp.copy(
                            id = existing.id,
                            status = finalStatus,
                            rejectionReason = finalReason,
                            uploadedCertificateUri = finalCertificate
                        )
                        erorDao.updateApplication(updatedApp)
                        updatedApp
                    } else {
                        erorDao.insertApplication(localApp)
                        localApp
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ErorRepository", "Failed to sync single trackingId from Supabase", e)
        }
        // Reached on a non-success response, an empty list, or after a caught exception; a
        // successful merge returns earlier.
        return null
    }

    suspend fun prepopulateIfEmpty() {
    }
}
