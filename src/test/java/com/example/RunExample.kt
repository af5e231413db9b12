package com.example

import org.junit.Test

/**
 * The README's run: starts SupabaseStub and MainActivity under Robolectric, registers a family as
 * an officer, searches it as a citizen, and prints what the app synced and shows.
 */
class RunExample : AppTest() {
    @Test
    fun run() {
        val vm = startApp()
        println("Supabase stand-in at $baseUrl")
        println("Official logins seeded: ${rows("Official_Logins").size}, loaded: ${vm.officialLogins.value.size}")
        vm.loginOfficer("officer@vc-office.example", "Mohanpur")
        vm.uploadFamilyDetails(3, "Ramesh Das", "Sukumar Das", "FAM-0003", {}, { println("Error: $it") })
        waitUntil { rows("family_details", "family_id=eq.FAM-0003").isNotEmpty() }
        println("Registered family: ${rows("family_details", "family_id=eq.FAM-0003")}")
        vm.searchFamilyId("Mohanpur", 3, "ramesh", "")
        waitUntil { screenTexts().contains("FAM-0003") }
        println("Screen: ${screenTexts()}")
    }
}
