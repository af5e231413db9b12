/*
 * Marks an application rejected in the local repository first, swaps in the updated copy if an
 * application details screen is showing, then sends the same status and reason to Supabase. Remote
 * failures are only logged and never thrown, so the local change stays even when the sync fails.
 */
package com.example.ui

import android.util.Log
import com.example.data.ErorApplication
import com.example.data.SupabaseClient

suspend fun ErorViewModel.rejectApplicationSync(application: ErorApplication, reason: String) {
    val updatedApp = application.copy(status = "Rejected", rejectionReason = reason)
    repository.updateApplication(updatedApp)
    // The details screen is rebuilt with updatedApp so it shows the new status and reason without
    // a reload.
    if (_currentScreen.value is Screen.ApplicationDetails) {
        _currentScreen.value = Screen.ApplicationDetails(updatedApp)
    }
    
    try {
        // The "eq." prefix makes a PostgREST equality filter, so only rows whose tracking ID
        // matches get the update.
        val response = SupabaseClient.api.updateApplication(
            "eq.${application.trackingId}",
            mapOf(
                "status" to "Rejected",
                "rejection_reason" to reason
            )
        )
        if (response.isSuccessful) {
            Log.d("Supabase", "Successfully synced rejection to Supabase")
        } else {
            Log.e("Supabase", "Failed to sync rejection to Supabase: HTTP ${response.code()} - ${response.errorBody()?.string() ?: "No error body details"}")
        }
    } catch (e: Exception) {
        Log.e("Supabase", "Failed to sync rejection to Supabase", e)
    }
}
