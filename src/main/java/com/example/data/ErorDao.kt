/*
 * Room data-access interface over two tables, applications and family details. Flow queries emit
 * again whenever their table changes, so a UI can observe them, while the suspend versions return
 * a single snapshot. Family rows are found by panchayat and ward, then narrowed by name patterns
 * to give a family ID.
 */
package com.example.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface ErorDao {
    // --- Applications ---
    @Query("SELECT * FROM eror_applications ORDER BY timestamp DESC")
    fun getAllApplications(): Flow<List<ErorApplication>>

    /**
     * Returns the same rows in the same order as getAllApplications, but as a one-time list rather
     * than a stream.
     */
    @Query("SELECT * FROM eror_applications ORDER BY timestamp DESC")
    suspend fun getAllApplicationsList(): List<ErorApplication>

    /**
     * Matches panchayat with plain = under SQLite's default BINARY collation, so the match is
     * case-sensitive.
     */
    @Query("SELECT * FROM eror_applications WHERE panchayat = :panchayat ORDER BY timestamp DESC")
    fun getApplicationsByPanchayat(panchayat: String): Flow<List<ErorApplication>>

    /**
     * trackingId is not unique in the schema, so if it is duplicated, LIMIT 1 returns just one row
     * and no ORDER BY decides which. Returns null when nothing matches.
     */
    @Query("SELECT * FROM eror_applications WHERE trackingId = :trackingId LIMIT 1")
    suspend fun getApplicationByTrackingId(trackingId: String): ErorApplication?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertApplication(application: ErorApplication)

    /**
     * Finds the row by primary key id, so the object must carry the id read from the database. An
     * id of 0 matches no row and nothing changes.
     */
    @Update
    suspend fun updateApplication(application: ErorApplication)

    /**
     * Removes every row with this tracking ID, not just one. If none match, nothing happens.
     */
    @Query("DELETE FROM eror_applications WHERE trackingId = :trackingId")
    suspend fun deleteApplicationByTrackingId(trackingId: String)


    // --- Family Details ---
    @Query("SELECT * FROM family_details ORDER BY panchayat, wardNo, headOfFamilyName ASC")
    fun getAllFamilyDetailsFlow(): Flow<List<FamilyDetail>>

    @Query("SELECT * FROM family_details ORDER BY panchayat, wardNo, headOfFamilyName ASC")
    suspend fun getAllFamilyDetailsList(): List<FamilyDetail>

    /**
     * IGNORE only applies on a primary-key clash. With id 0 a new key is generated, so inserting
     * the same family data twice gives two separate rows.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertFamilyDetail(familyDetail: FamilyDetail)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertFamilyDetails(familyDetails: List<FamilyDetail>)

    /**
     * Both panchayat and wardNo must match exactly. Results are sorted by head name.
     */
    @Query("SELECT * FROM family_details WHERE panchayat = :panchayat AND wardNo = :wardNo ORDER BY headOfFamilyName ASC")
    suspend fun getFamilyDetailsByPanchayatAndWard(panchayat: String, wardNo: Int): List<FamilyDetail>

    /**
     * headName and fatherName are LIKE patterns, so the caller must add % or _ for partial
     * matches, and SQLite's LIKE ignores ASCII case. With no ORDER BY, LIMIT 1 picks an
     * unspecified row among several matches, and the result is null when none match.
     */
    @Query("SELECT * FROM family_details WHERE panchayat = :panchayat AND wardNo = :wardNo AND headOfFamilyName LIKE :headName AND fatherHusbandName LIKE :fatherName LIMIT 1")
    suspend fun searchFamilyId(panchayat: String, wardNo: Int, headName: String, fatherName: String): FamilyDetail?

    @Query("DELETE FROM family_details")
    suspend fun clearAllFamilyDetails()

    /**
     * Counts only application rows; family_details rows are not included.
     */
    @Query("SELECT COUNT(*) FROM eror_applications")
    suspend fun getCount(): Int
}
