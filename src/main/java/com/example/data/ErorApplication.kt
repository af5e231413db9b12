/*
 * Room entity holding one stored application: who applied, their family ID and address, a tracking
 * ID used for lookup and deletion, and a free-text status. All other fields are nullable, default
 * to null and stay empty unless set.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Passing id 0 lets Room assign the key on insert. timestamp is taken when the object is built,
 * and the DAO sorts newest first by it. trackingId has no unique constraint in this table.
 */
@Entity(tableName = "eror_applications")
data class ErorApplication(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val applicantName: String,
    val headOfFamilyName: String,
    val familyId: String,
    val address: String,
    val phone: String,
    val panchayat: String,
    val documentUrl: String,
    val trackingId: String,
    val status: String,
    val applicationType: String = "ROR certificate",
    
    // Inclusion fields
    val includedName: String? = null,
    val includedReason: String? = null,
    
    // Exclusion fields
    val excludedName: String? = null,
    val excludedReason: String? = null,
    
    // Correction fields
    val correctionReason: String? = null,
    
    // Handwritten Application Letter
    val handwrittenAppUri: String? = null,
    
    val paymentScreenshotUri: String? = null,
    val uploadedCertificateUri: String? = null,
    
    val timestamp: Long = System.currentTimeMillis(),
    val rejectionReason: String? = null
)
