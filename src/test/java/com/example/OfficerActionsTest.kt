/*
 * Checks officer actions against SupabaseStub: approving and rejecting reach both remote and local
 * rows, moving a rejected application to another status drops its reason, and saving a UPI ID
 * twice for one panchayat leaves a single remote row.
 */
package com.example

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test

class OfficerActionsTest : AppTest() {
    @Test
    fun approveAndRejectReachSupabase() {
        rest("rest/v1/applications", application("ROR-OFF-1", "Kalaibari", "Pending"))
        rest("rest/v1/applications", application("ROR-OFF-2", "Kalaibari", "Pending"))
        val vm = startApp()
        // Both applications come from the start-up sync of rows seeded before startApp.
        val first = await { vm.repository.getApplicationByTrackingId("ROR-OFF-1") }!!
        val second = await { vm.repository.getApplicationByTrackingId("ROR-OFF-2") }!!

        vm.updateApplicationStatus(first, "Approved")
        vm.rejectApplication(second, "Family ID does not match")
        waitUntil { rows("applications", "tracking_id=eq.ROR-OFF-1").single().getString("status") == "Approved" }
        waitUntil { rows("applications", "tracking_id=eq.ROR-OFF-2").single().getString("status") == "Rejected" }
        // rejectApplication stores the reason alongside the Rejected status.
        assertEquals("Family ID does not match", rows("applications", "tracking_id=eq.ROR-OFF-2").single().getString("rejection_reason"))
        assertEquals("Approved", await { vm.repository.getApplicationByTrackingId("ROR-OFF-1") }!!.status)
    }

    @Test
    fun anyStatusButRejectedClearsTheReasonLocallyAndRemotely() {
        rest("rest/v1/applications", application("ROR-OFF-3", "Kalaibari", "Rejected", "Blurred letter"))
        val vm = startApp()
        val rejected = await { vm.repository.getApplicationByTrackingId("ROR-OFF-3") }!!

        vm.updateApplicationStatus(rejected, "In Progress")
        waitUntil { rows("applications", "tracking_id=eq.ROR-OFF-3").single().getString("status") == "In Progress" }
        // The remote reason must be present as JSON null, not left as it was.
        assertEquals(JSONObject.NULL, rows("applications", "tracking_id=eq.ROR-OFF-3").single().get("rejection_reason"))
        assertEquals(null, await { vm.repository.getApplicationByTrackingId("ROR-OFF-3") }!!.rejectionReason)
    }

    @Test
    fun savingAUpiIdTwiceLeavesOneRowWithTheSecondId() {
        val vm = startApp()
        vm.saveUpiIdForPanchayat("Jagaibari", "first@upi")
        waitUntil { rows("Panchayat_Upi", "panchayat=eq.Jagaibari").isNotEmpty() }
        vm.saveUpiIdForPanchayat("Jagaibari", "second@upi")
        // The second save replaces the first: single() fails if the stub holds two rows.
        waitUntil { rows("Panchayat_Upi", "panchayat=eq.Jagaibari").single().getString("upi_id") == "second@upi" }
        // getUpiIdForPanchayat gives the new ID straight after the save.
        assertEquals("second@upi", vm.getUpiIdForPanchayat("Jagaibari"))
    }
}
