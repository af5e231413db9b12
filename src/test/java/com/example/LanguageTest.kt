/*
 * Checks that toggleLanguage relabels the search result card, and that LanguageManager falls back
 * to English for an unknown language and to the key itself for an unknown key.
 */
package com.example

import com.example.ui.LanguageManager
import org.junit.Assert.assertEquals
import org.junit.Test

class LanguageTest : AppTest() {
    @Test
    fun togglingSwitchesTheCardsLabels() {
        rest("rest/v1/family_details", family("Sankumabari", 1, "Hari Das", "Madhu Das", "FAM-LANG"))
        val vm = startApp()
        vm.searchFamilyId("Sankumabari", 1, "Hari", "")
        waitUntil { screenTexts().contains("Village Committee (VC)") }

        vm.toggleLanguage()
        // The on-screen label is the string without its trailing " *" mark.
        val bengali = LanguageManager.getString("village_committee", "bn").removeSuffix(" *")
        waitUntil { screenTexts().contains(bengali) }
        // Three texts after the label sits the ward value, which must change with the language
        // too.
        assertEquals("\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 1", screenTexts()[screenTexts().indexOf(bengali) + 3])
        vm.toggleLanguage()
        waitUntil { screenTexts().contains("Ward 1") }
    }

    @Test
    fun languageManagerFallsBackToEnglishThenToTheKey() {
        assertEquals("KAMI ONLINE", LanguageManager.getString("app_title", "fr"))
        assertEquals("no_such_key", LanguageManager.getString("no_such_key", "bn"))
    }
}
