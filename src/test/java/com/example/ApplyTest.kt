/*
 * Drives the citizen application form through ErorViewModel against SupabaseStub: a full valid
 * submission, each validation rule in turn, and an unreadable file. fillForm sets every field to a
 * valid value, so each test starts from a form that would pass and changes only what it checks.
 */
package com.example

import com.example.ui.ErorViewModel
import com.example.ui.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.URL

class ApplyTest : AppTest() {
    private fun fillForm(vm: ErorViewModel) {
        vm.applicantName.value = "Asha Devi"
        vm.headOfFamilyName.value = "Ravi Das"
        vm.familyId.value = "FAM-9001"
        vm.address.value = "Ward 4, Hirapur"
        vm.phone.value = "9876543210"
        vm.selectedPanchayat.value = "Hirapur"
        // Both files are real temp files given as file URIs, so the upload step can read them.
        vm.handwrittenFiles.value = listOf("letter.pdf" to file("handwritten letter"))
        vm.paymentScreenshotFileName.value = "pay.jpg"
        vm.paymentScreenshotFileUri.value = file("payment screenshot")
    }

    @Test
    fun submitUploadsFilesStoresAndSendsTheApplication() {
        val vm = startApp()
        fillForm(vm)
        vm.submitApplication()
        waitUntil { vm.currentScreen.value is Screen.SubmitSuccess }
        val trackingId = (vm.currentScreen.value as Screen.SubmitSuccess).trackingId
        // The tracking ID is ROR-2026- followed by eight upper-case hex digits, for example
        // ROR-2026-0A1B2C3D.
        assertTrue(trackingId, Regex("ROR-2026-[0-9A-F]{8}").matches(trackingId))

        // The remote row appears asynchronously, so the test polls the stub before reading it.
        waitUntil { rows("applications", "tracking_id=eq.$trackingId").isNotEmpty() }
        val remote = rows("applications", "tracking_id=eq.$trackingId").single()
        assertEquals("Pending", remote.getString("status"))
        // The stored URIs are public Storage URLs of the uploaded files, which the stub serves
        // without a key, so reading them gives back the file text.
        assertEquals("handwritten letter", URL(remote.getString("handwritten_app_uri")).readText())
        assertEquals("payment screenshot", URL(remote.getString("payment_screenshot_uri")).readText())
        val local = await { vm.repository.getApplicationByTrackingId(trackingId) }!!
        assertEquals("Asha Devi", local.applicantName)
        assertEquals(remote.getString("handwritten_app_uri"), local.handwrittenAppUri)
        // A successful submission clears the form.
        assertEquals("", vm.applicantName.value)
    }

    @Test
    fun eachMissingOrInvalidFieldStopsTheSubmission() {
        val vm = startApp()
        val cases = listOf<Pair<() -> Unit, String>>(
            { vm.applicantName.value = " " } to "Please fill in all mandatory fields",
            { vm.selectedPanchayat.value = "Select VC" } to "Please select a Village Committee",
            { vm.applicationType.value = "Inclusion" } to "Please enter the name to be included",
            { vm.applicationType.value = "Exclusion" } to "Please enter the name to be excluded",
            { vm.applicationType.value = "Correction" } to "Please enter the reason for correction",
            { vm.phone.value = "98765" } to "Phone number must be at least 10 digits",
            { vm.handwrittenFiles.value = emptyList() } to "Please upload at least one handwritten application or document",
            { vm.paymentScreenshotFileUri.value = null } to "Please upload the payment screenshot",
        )
        // fillForm runs before every case, so each case breaks one rule on an otherwise valid
        // form; the type is reset because three cases change it.
        for ((breakForm, error) in cases) {
            fillForm(vm)
            vm.applicationType.value = "ROR certificate"
            breakForm()
            // Validation errors are set synchronously, so formError is checked without waiting and
            // the screen must still be Landing.
            vm.submitApplication()
            assertEquals(error, vm.formError.value)
            assertTrue(vm.currentScreen.value is Screen.Landing)
        }
    }

    @Test
    fun aFileThatCannotBeReadStopsTheSubmission() {
        val vm = startApp()
        fillForm(vm)
        vm.handwrittenFiles.value = listOf("lost.pdf" to "file:///no/such/lost.pdf")
        vm.submitApplication()
        // Here the error comes only after the asynchronous upload fails, so the test waits for
        // submitting to end.
        waitUntil { !vm.isSubmitting.value && vm.formError.value != null }
        assertEquals("Failed to upload handwritten file 'lost.pdf' to Supabase Storage.", vm.formError.value)
        assertTrue(vm.currentScreen.value is Screen.Landing)
    }
}
