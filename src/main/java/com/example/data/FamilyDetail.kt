/*
 * Room entity that maps a panchayat, a ward number and the names of the head and of the father or
 * husband to a family ID string.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * familyId has no unique constraint, so one family can appear in several rows.
 */
@Entity(tableName = "family_details")
data class FamilyDetail(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val panchayat: String,
    val wardNo: Int,
    val headOfFamilyName: String,
    val fatherHusbandName: String,
    val familyId: String,
    val timestamp: Long = System.currentTimeMillis()
)
