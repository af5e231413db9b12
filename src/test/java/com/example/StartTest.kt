/*
 * Checks what the start-up sync brings in from SupabaseStub: official logins, seeded applications,
 * panchayat UPI IDs and family details; also holds the JSON row builders the other tests seed
 * with.
 */
package com.example

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun startSyncsApplicationsLoginsUpisAndFamilies() {
        rest("rest/v1/applications", application("ROR-START-1", "Hirapur", "In Progress"))
        rest("rest/v1/Panchayat_Upi", JSONObject().put("panchayat", "Twima").put("upi_id", "twima@upi"))
        rest("rest/v1/family_details", family("Twima", 2, "Bimal Roy", "Kanai Roy", "FAM-START"))
        val vm = startApp()
        observe(vm.allFamilyDetails)

        // The stub starts with Official_Logins empty and the test seeds none, so 31 rows there
        // means the app wrote them.
        assertEquals(31, rows("Official_Logins").size)
        assertEquals(31, vm.officialLogins.value.size)
        assertEquals("In Progress", await { vm.repository.getApplicationByTrackingId("ROR-START-1") }!!.status)
        waitUntil { vm.panchayatUpis.value["Twima"] == "twima@upi" }
        waitUntil { vm.allFamilyDetails.value.any { it.familyId == "FAM-START" && it.wardNo == 2 } }
        assertTrue(vm.officialLogins.value.any { it.username == "mohanpur_12" && it.panchayat == "Mohanpur" })
    }
}

/**
 * An applications row in Supabase column names with fixed applicant data; a missing reason is
 * written as JSON null so the column is present.
 */
fun application(trackingId: String, panchayat: String, status: String, reason: String? = null) = JSONObject(
    """{"applicant_name":"Asha Devi","head_of_family_name":"Ravi Das","family_id":"F-1","address":"Ward 1",
    "phone":"9876543210","panchayat":"$panchayat","document_url":"none","tracking_id":"$trackingId",
    "status":"$status","application_type":"ROR certificate","timestamp":1700000000000}"""
).put("rejection_reason", reason ?: JSONObject.NULL)

/**
 * A family_details row with a fixed timestamp.
 */
fun family(panchayat: String, ward: Int, head: String, father: String, id: String) = JSONObject()
    .put("panchayat", panchayat).put("ward_no", ward).put("head_of_family_name", head)
    .put("father_husband_name", father).put("family_id", id).put("timestamp", 1700000000000)
