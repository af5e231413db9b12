/*
 * Converts a local application to its Supabase form and inserts it in a launched coroutine,
 * reporting the outcome only through _supabaseSyncStatus and the log.
 */
package com.example.ui

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.example.data.ErorApplication
import com.example.data.SupabaseClient
import com.example.data.toSupabase
import kotlinx.coroutines.launch

fun ErorViewModel.submitApplicationToSupabase(newApp: ErorApplication) {
    viewModelScope.launch {
        try {
            val supabaseApp = newApp.toSupabase()
            val response = SupabaseClient.api.insertApplication(supabaseApp)

            if (response.isSuccessful) {
                _supabaseSyncStatus.value = "Application Submitted Successfully"
                Log.d("Supabase", "Successfully saved application to Supabase: ${response.body()}")
            } else {
                // For a server rejection, the error body is read once here and reused for both the
                // status text and the log.
                val errBody = response.errorBody()?.string() ?: "No error body details"
                _supabaseSyncStatus.value = "Submission sync failed: $errBody"
                Log.e("Supabase", "Failed to save to Supabase: $errBody")
            }
        } catch (e: Exception) {
            // Any exception, whether from the conversion or from the network call, ends here and
            // sets the pending-sync message rather than a failure message.
            _supabaseSyncStatus.value = "Saved offline. Pending cloud sync..."
            Log.e("Supabase", "Error inserting to Supabase", e)
        }
    }
}
