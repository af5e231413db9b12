package com.example.ui

import com.example.data.ErorApplication
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Emits all applications when no panchayat is selected, otherwise only those of the given panchayat
internal suspend fun ErorViewModel.emitApplicationsFor(
    collector: FlowCollector<List<ErorApplication>>,
    panchayat: String
) {
    // Only an empty string selects all; a blank string such as " " filters by that value.
    collector.emitAll(
        if (panchayat.isEmpty()) repository.allApplications
        else repository.getApplicationsByPanchayat(panchayat)
    )
}
