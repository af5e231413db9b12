/*
 * Checks how syncApplications merges remote rows into the local database: a remote status ranked
 * below the local one is ignored, a remote Rejected replaces a local Approved row, and local
 * applications missing remotely are deleted.
 */
package com.example

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SyncRulesTest : AppTest() {
    @Test
    fun aLowerRankedRemoteStatusNeverOverridesTheLocalOne() {
        rest("rest/v1/applications", application("ROR-SYN-1", "Jampuijala", "Pending"))
        rest("rest/v1/applications", application("ROR-SYN-2", "Jampuijala", "Rejected", "Wrong ward"))
        val vm = startApp()
        for (id in listOf("ROR-SYN-1", "ROR-SYN-2")) await {
            val local = vm.repository.getApplicationByTrackingId(id)!!
            // Local rows are moved ahead of the remote ones before the sync, with a certificate
            // that shows whether the local row survives.
            vm.repository.updateApplication(local.copy(status = "Approved", uploadedCertificateUri = "cert-$id"))
        }

        vm.syncApplications()
        waitUntil { !vm.isSyncing.value }
        val kept = await { vm.repository.getApplicationByTrackingId("ROR-SYN-1") }!!
        assertEquals(listOf("Approved", "cert-ROR-SYN-1"), listOf(kept.status, kept.uploadedCertificateUri))
        val equalRank = await { vm.repository.getApplicationByTrackingId("ROR-SYN-2") }!!
        // Remote Rejected wins over local Approved: its reason comes in and the local certificate
        // is gone.
        assertEquals(listOf("Rejected", "Wrong ward", null), listOf(equalRank.status, equalRank.rejectionReason, equalRank.uploadedCertificateUri))

        // Tracking afterwards still reports the local Approved status.
        vm.trackApplicationStatus("ROR-SYN-1")
        waitUntil { vm.searchedApplication.value != null }
        assertEquals("Approved", vm.searchedApplication.value!!.status)
    }

    @Test
    fun applicationsGoneRemotelyAreDeletedLocally() {
        val vm = startApp()
        await { vm.repository.insertApplication(com.example.data.ErorApplication(applicantName = "Gone", headOfFamilyName = "Gone",
            familyId = "F", address = "A", phone = "9876543210", panchayat = "Jampuijala", documentUrl = "none",
            trackingId = "ROR-SYN-GONE", status = "Pending")) }
        vm.syncApplications()
        waitUntil { !vm.isSyncing.value }
        assertNull(await { vm.repository.getApplicationByTrackingId("ROR-SYN-GONE") })
    }
}
