/*
 * Builds a family record from trimmed form input and tries to insert it into Supabase, then stores
 * it in the local repository. onSuccess runs after the local insert whether or not the remote
 * insert worked. onError runs only when something outside the remote call throws, such as the
 * local insert.
 */
package com.example.ui

import android.util.Log

import androidx.lifecycle.viewModelScope

import com.example.data.FamilyDetail
import com.example.data.SupabaseClient
import com.example.data.SupabaseFamilyDetails

import kotlinx.coroutines.launch

fun ErorViewModel.uploadFamilyDetails(
    panchayat: String,
    wardNo: Int,
    headName: String,
    fatherName: String,
    famId: String,
    onSuccess: () -> Unit,
    onError: (String) -> Unit
) {
    viewModelScope.launch {
        try {
            val supabaseReq = SupabaseFamilyDetails(
                panchayat = panchayat,
                wardNo = wardNo,
                headOfFamilyName = headName.trim(),
                fatherHusbandName = fatherName.trim(),
                familyId = famId.trim()
            )
            
            // inserted stays false both when the second response is unsuccessful and when the
            // remote call throws.
            var inserted = false
            var errorMsg = "Unknown error"
            try {
                var response = SupabaseClient.api.insertFamilyDetails("family_details", supabaseReq)
                // An unsuccessful first response triggers one retry with a differently cased table
                // name, and only the second response decides success.
                if (!response.isSuccessful) {
                    // Retry with the alternative table name
                    response = SupabaseClient.api.insertFamilyDetails("Family_Details", supabaseReq)
                }
                if (response.isSuccessful) {
                    inserted = true
                } else {
                    errorMsg = "Server returned ${response.code()}"
                }
            } catch (net: Exception) {
                Log.e("ErorViewModel", "Failed to upload family details to Supabase", net)
                errorMsg = net.localizedMessage ?: "Network error"
            }
            
            val localFamily = FamilyDetail(
                panchayat = panchayat,
                wardNo = wardNo,
                headOfFamilyName = headName.trim(),
                fatherHusbandName = fatherName.trim(),
                familyId = famId.trim()
            )
            repository.insertFamilyDetail(localFamily)
            
            // Successfully inserted locally
            if (inserted) {
                onSuccess()
                // syncFamilyDetails runs only after a successful remote insert, and only after
                // onSuccess has already been called.
                syncFamilyDetails()
            } else {
                onSuccess()
            }
        } catch (e: Exception) {
            onError(e.localizedMessage ?: "Unexpected error")
        }
    }
}
