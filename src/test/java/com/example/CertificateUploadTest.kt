/*
 * Checks uploadCertificate for an approved application seeded in SupabaseStub before start: a
 * readable file ends up in Storage with its URL on both the remote and local rows, while an
 * unreadable one leaves the local row without a certificate and sets a failure status.
 */
package com.example

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.net.URL

class CertificateUploadTest : AppTest() {
    @Test
    fun certificateReachesStorageAndItsUrlTheApplication() {
        // Seeded before startApp so the start-up sync copies it into the local database.
        rest("rest/v1/applications", application("ROR-CERT-1", "Mohanpur", "Approved"))
        val vm = startApp()
        val app = await { vm.repository.getApplicationByTrackingId("ROR-CERT-1") }!!

        vm.uploadCertificate(app, file("signed certificate"))
        // Polls the remote row because the upload and update run in the background.
        waitUntil { !rows("applications", "tracking_id=eq.ROR-CERT-1").single().isNull("uploaded_certificate_uri") }
        val url = rows("applications", "tracking_id=eq.ROR-CERT-1").single().getString("uploaded_certificate_uri")
        assertEquals("signed certificate", URL(url).readText())
        assertEquals(url, await { vm.repository.getApplicationByTrackingId("ROR-CERT-1") }!!.uploadedCertificateUri)
        waitUntil { vm.supabaseSyncStatus.value == "Certificate successfully updated and synced!" }
    }

    @Test
    fun anUnreadableCertificateChangesNothing() {
        rest("rest/v1/applications", application("ROR-CERT-2", "Mohanpur", "Approved"))
        val vm = startApp()
        val app = await { vm.repository.getApplicationByTrackingId("ROR-CERT-2") }!!

        vm.uploadCertificate(app, "file:///no/such/certificate.pdf")
        waitUntil { vm.supabaseSyncStatus.value == "Failed to upload certificate to cloud." }
        assertNull(await { vm.repository.getApplicationByTrackingId("ROR-CERT-2") }!!.uploadedCertificateUri)
    }
}
