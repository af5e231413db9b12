/*
 * Checks that an officer login opens the Dashboard with only that panchayat's applications, and
 * that logout returns to Landing, clears the email and empties the list.
 */
package com.example

import com.example.ui.Screen
import org.junit.Assert.assertEquals
import org.junit.Test

class OfficerLoginTest : AppTest() {
    @Test
    fun dashboardHoldsTheOfficersPanchayatOnlyUntilLogout() {
        rest("rest/v1/applications", application("ROR-LOG-1", "Thelakung", "Pending"))
        rest("rest/v1/applications", application("ROR-LOG-2", "Twisikambuk", "Pending"))
        val vm = startApp()
        // filteredApplications holds values only while collected.
        observe(vm.filteredApplications)

        vm.loginOfficer("officer@vc-office.example", "Thelakung")
        assertEquals(Screen.Dashboard, vm.currentScreen.value)
        waitUntil { vm.filteredApplications.value.isNotEmpty() }
        assertEquals(listOf("ROR-LOG-1"), vm.filteredApplications.value.map { it.trackingId })

        vm.logoutOfficer()
        assertEquals(Screen.Landing, vm.currentScreen.value)
        assertEquals("", vm.officerEmail.value)
        // Back after logout must not reopen the Dashboard.
        vm.navigateBack()
        assertEquals(Screen.Landing, vm.currentScreen.value)
        waitUntil { vm.filteredApplications.value.isEmpty() }
    }
}
