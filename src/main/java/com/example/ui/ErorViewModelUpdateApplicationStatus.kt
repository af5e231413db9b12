/*
 * Applies a status change to an application in the local repository first, refreshing the details
 * screen if it is showing. It then sends the same change to Supabase, where a failure is only
 * logged.
 */
package com.example.ui

import android.util.Log

import com.example.data.ErorApplication
import com.example.data.SupabaseClient

internal suspend fun ErorViewModel.syncApplicationStatus(newStatus: String, application: ErorApplication) {
    // Any status other than "Rejected" clears rejectionReason, while "Rejected" keeps whatever
    // reason the application already holds.
    val updated = if (newStatus == "Rejected") application.copy(status = newStatus) else application.copy(status = newStatus, rejectionReason = null)
    repository.updateApplication(updated)
    if (_currentScreen.value is Screen.ApplicationDetails) {
        _currentScreen.value = Screen.ApplicationDetails(updated)
    }

    // Sync with Supabase
    try {
        val updates = mutableMapOf<String, Any?>("status" to newStatus)
        // This mirrors the local rule remotely, and the "eq." prefix filters the update to the row
        // with this tracking ID.
        if (newStatus != "Rejected") {
            updates["rejection_reason"] = null
        }
        val response = SupabaseClient.api.updateApplication("eq.${application.trackingId}", updates)
        if (response.isSuccessful) {
            Log.d("Supabase", "Successfully synced status update to Supabase")
        } else {
            val errBody = response.errorBody()?.string() ?: "No error body details"
            Log.e("Supabase", "Failed to sync status update to Supabase: HTTP ${response.code()} - $errBody")
        }
    } catch (e: Exception) {
        Log.e("Supabase", "Failed to sync status update to Supabase", e)
    }
}
