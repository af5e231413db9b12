/*
 * Saves a panchayat's UPI ID to Supabase as an upsert done by hand. It first reads the table to
 * choose between update and insert. Each request is tried with "Panchayat_Upi" and, only if that
 * fails, with "panchayat_upi". Failures are logged rather than returned, so callers cannot tell
 * whether the save worked.
 */
package com.example.ui

import android.util.Log
import com.example.data.SupabaseClient
import com.example.data.SupabasePanchayatUpi

suspend fun saveUpiIdToSupabase(panchayatName: String, upiId: String) {
    try {
        // First check if the record exists, trying both table name casings
        var responseGet = SupabaseClient.api.getPanchayatUpis("Panchayat_Upi")
        // Any non-success status, not just a missing table, triggers the lowercase retry.
        if (!responseGet.isSuccessful) {
            responseGet = SupabaseClient.api.getPanchayatUpis("panchayat_upi")
        }

        // If both reads fail or the body is null, exists is false, so the code tries an insert
        // rather than an update.
        val exists = responseGet.isSuccessful &&
            responseGet.body()?.any { it.panchayat == panchayatName } == true

        if (exists) {
            // Update
            var responseUpdate = SupabaseClient.api.updatePanchayatUpi(
                table = "Panchayat_Upi",
                panchayatFilter = "eq.$panchayatName",
                updateData = mapOf("upi_id" to upiId)
            )
            // As with the read, the second casing is tried only when the first update returns a
            // non-success status.
            if (!responseUpdate.isSuccessful) {
                responseUpdate = SupabaseClient.api.updatePanchayatUpi(
                    table = "panchayat_upi",
                    panchayatFilter = "eq.$panchayatName",
                    updateData = mapOf("upi_id" to upiId)
                )
            }
            if (responseUpdate.isSuccessful) {
                Log.d("SupabaseUpi", "Successfully updated UPI ID for $panchayatName to Supabase")
            } else {
                // The logged code comes from the last attempt made.
                Log.e("SupabaseUpi", "Failed to update UPI ID to Supabase (both casings tried). Code: ${responseUpdate.code()}")
            }
        } else {
            // Insert
            var responseInsert = SupabaseClient.api.insertPanchayatUpi(
                table = "Panchayat_Upi",
                upi = SupabasePanchayatUpi(panchayat = panchayatName, upiId = upiId)
            )
            if (!responseInsert.isSuccessful) {
                responseInsert = SupabaseClient.api.insertPanchayatUpi(
                    table = "panchayat_upi",
                    upi = SupabasePanchayatUpi(panchayat = panchayatName, upiId = upiId)
                )
            }
            if (responseInsert.isSuccessful) {
                Log.d("SupabaseUpi", "Successfully inserted UPI ID for $panchayatName to Supabase")
            } else {
                Log.e("SupabaseUpi", "Failed to insert UPI ID to Supabase (both casings tried). Code: ${responseInsert.code()}")
            }
        }
    } catch (e: Exception) {
        // An exception from any request ends the whole save, and no later casing or fallback is
        // tried.
        Log.e("SupabaseUpi", "Failed to upload UPI ID change to Supabase due to exception", e)
    }
}
