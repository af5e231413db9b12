/*
 * Checks trackApplicationStatus and searchCertificate: a row added to Supabase after start is
 * found in any case and with surrounding spaces and saved locally, unknown IDs give a not-found
 * message, and blank ones a prompt.
 */
package com.example

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TrackTest : AppTest() {
    @Test
    fun trackAndCertificateFindTheRemoteApplicationInAnyCase() {
        val vm = startApp()
        // Seeded after startApp, so only a remote lookup can find it.
        rest("rest/v1/applications", application("ROR-TRK-1", "Hirapur", "Approved").put("uploaded_certificate_uri", "cert.pdf"))

        vm.trackApplicationStatus("  ror-trk-1 ")
        waitUntil { vm.searchedApplication.value != null }
        assertEquals("Approved", vm.searchedApplication.value!!.status)
        assertEquals("Approved", await { vm.repository.getApplicationByTrackingId("ROR-TRK-1") }!!.status)

        vm.searchCertificate("ror-trk-1")
        waitUntil { vm.certificateApplication.value != null }
        assertEquals("cert.pdf", vm.certificateApplication.value!!.uploadedCertificateUri)
        assertNull(vm.certificateError.value)
    }

    @Test
    fun unknownOrEmptyTrackingIdGivesItsMessage() {
        val vm = startApp()
        // Both lookups run at once; the wait covers both errors.
        vm.trackApplicationStatus("ROR-NONE-0")
        vm.searchCertificate("ROR-NONE-0")
        waitUntil { vm.searchError.value != null && vm.certificateError.value != null }
        assertEquals("Application not found. Please verify the ID.", vm.searchError.value)
        assertEquals("Application not found. Please verify the ID.", vm.certificateError.value)

        // Blank IDs are rejected at once, without waiting.
        vm.trackApplicationStatus("   ")
        vm.searchCertificate("")
        assertEquals("Please enter a tracking ID", vm.searchError.value)
        assertEquals("Please enter a tracking ID", vm.certificateError.value)
    }
}
