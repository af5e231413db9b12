/*
 * Checks searchFamilyId: a match by panchayat, ward and partial names shows as a card on screen
 * while a family in another ward is left out, plus the input checks and the not-found message.
 */
package com.example

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SearchFamilyTest : AppTest() {
    @Test
    fun theFoundFamilyShowsAsACard() {
        rest("rest/v1/family_details", family("Pravapur", 7, "Gopal Sen", "Haru Sen", "FAM-SRCH-1"))
        rest("rest/v1/family_details", family("Pravapur", 8, "Gopal Sen", "Haru Sen", "FAM-SRCH-2"))
        val vm = startApp()
        // Lower-case name fragments still find Gopal Sen and Haru Sen, so name matching ignores
        // case and accepts parts.
        vm.searchFamilyId("Pravapur", 7, "gopal", "haru")
        waitUntil { screenTexts().contains("FAM-SRCH-1") }
        assertTrue(screenTexts().containsAll(listOf("Pravapur", "Ward 7", "Gopal Sen", "Haru Sen", "#displayed_family_id")))
        assertEquals(listOf("FAM-SRCH-1"), vm.familySearchResults.value.map { it.familyId })
    }

    @Test
    fun searchRulesAndErrors() {
        rest("rest/v1/family_details", family("Killaverma", 3, "Tapan Nath", "Bijoy Nath", "FAM-SRCH-3"))
        val vm = startApp()
        // These two checks fail before any request, so their errors are read at once.
        vm.searchFamilyId("Select VC", 3, "Tapan", "")
        assertEquals("Please select a Village Committee", vm.familySearchError.value)
        vm.searchFamilyId("Killaverma", 3, " ", "")
        assertEquals("Please fill in at least one search field", vm.familySearchError.value)

        // Ward 0 and a lower-case panchayat still find the ward 3 family.
        vm.searchFamilyId("killaverma", 0, "", "bijoy")
        waitUntil { !vm.isSearchingFamilyId.value }
        assertEquals(listOf("FAM-SRCH-3"), vm.familySearchResults.value.map { it.familyId })

        vm.searchFamilyId("Killaverma", 3, "Nobody", "")
        waitUntil { !vm.isSearchingFamilyId.value }
        assertEquals("No matching family details found in Family ID list matching your details.", vm.familySearchError.value)
        assertTrue(vm.familySearchResults.value.isEmpty())
    }
}
