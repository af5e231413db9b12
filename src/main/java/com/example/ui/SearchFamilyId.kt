/*
 * Looks up family records by panchayat, ward and optional name fragments, in Supabase first and in
 * the local repository second. The coroutine queries "family_details", retries "Family_Details" if
 * that call throws or is unsuccessful, and filters local rows only when both cloud attempts fail.
 * Matches go to _familySearchResults, messages go to _familySearchError, and _isSearchingFamilyId
 * is reset when the coroutine ends.
 */
package com.example.ui

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.example.data.SupabaseClient
import com.example.data.SupabaseFamilyDetails
import kotlinx.coroutines.launch

fun ErorViewModel.searchFamilyId(panchayat: String, wardNo: Int, headName: String, fatherName: String) {
    viewModelScope.launch {
        try {
            // PostgREST filter strings: "eq." asks for exact equality, so ward 5 becomes "eq.5".
            val eqPanch = "eq.$panchayat"
            val eqWard = "eq.$wardNo"
            // Name filters are case-insensitive partial matches: " Ram " is trimmed and wrapped as
            // "ilike.*Ram*", while a blank name gives null instead of a filter.
            val ilikeHead = if (headName.isNotBlank()) "ilike.*${headName.trim()}*" else null
            val ilikeFather = if (fatherName.isNotBlank()) "ilike.*${fatherName.trim()}*" else null

            // Try Supabase Cloud lookup (trying both snake_case and Title_Case table names)
            var response = try {
                SupabaseClient.api.getFamilyDetails(
                    selectedTable = "family_details",
                    panchayat = eqPanch,
                    wardNo = eqWard,
                    headOfFamilyName = ilikeHead,
                    fatherHusbandName = ilikeFather
                )
            } catch (e: Exception) {
                // A thrown network or parsing error becomes null, so the second table name still
                // gets tried.
                null
            }

            if (response == null || !response.isSuccessful) {
                // Try alternate capitalized table naming scheme
                response = try {
                    SupabaseClient.api.getFamilyDetails(
                        selectedTable = "Family_Details",
                        panchayat = eqPanch,
                        wardNo = eqWard,
                        headOfFamilyName = ilikeHead,
                        fatherHusbandName = ilikeFather
                    )
                } catch (e: Exception) {
                    null
                }
            }

            if (response != null && response.isSuccessful) {
                val results = response.body() ?: emptyList()
                _familySearchResults.value = results
                // An empty body counts as a successful search with no matches, so the local
                // database is not consulted.
                if (results.isEmpty()) {
                    _familySearchError.value = "No records found matching these details."
                }
            } else {
                // Fallback to searching Local Database if Cloud Fetch fails
                Log.d("ErorViewModel", "Supabase search failed, falling back to local database search...")
                // Mirrors the cloud query: exact panchayat and ward from the repository, then
                // trimmed, case-insensitive substring checks on only the names that were given.
                val localResults = repository.getFamilyDetailsByPanchayatAndWard(panchayat, wardNo)
                    .filter { item ->
                        (headName.isBlank() || item.headOfFamilyName.contains(headName.trim(), ignoreCase = true)) &&
                        (fatherName.isBlank() || item.fatherHusbandName.contains(fatherName.trim(), ignoreCase = true))
                    }
                if (localResults.isNotEmpty()) {
                    // Local rows are converted to SupabaseFamilyDetails so observers see one
                    // result type whatever the source.
                    _familySearchResults.value = localResults.map { item ->
                        SupabaseFamilyDetails(
                            panchayat = item.panchayat,
                            wardNo = item.wardNo,
                            headOfFamilyName = item.headOfFamilyName,
                            fatherHusbandName = item.fatherHusbandName,
                            familyId = item.familyId
                        )
                    }
                } else {
                    _familySearchError.value = "No records found matching these details."
                }
            }
        } catch (e: Exception) {
            Log.e("ErorViewModel", "Search exception", e)
            _familySearchError.value = "Error searching records: ${e.localizedMessage}"
        } finally {
            // Runs after success, no-match and exception alike, so the searching flag never stays
            // set.
            _isSearchingFamilyId.value = false
        }
    }
}
