/*
 * Checks both uploadFamilyDetails forms: one takes the panchayat from the logged-in officer, the
 * other names it, and names are trimmed before storage; also the errors for a missing officer VC
 * and a blank field.
 */
package com.example

import com.example.ui.uploadFamilyDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

class RegisterFamilyTest : AppTest() {
    @Test
    fun bothFormsRegisterTheFamilyRemotelyAndLocally() {
        val vm = startApp()
        observe(vm.allFamilyDetails)
        vm.loginOfficer("officer@vc-office.example", "Latiacherra")
        var done = 0
        // This form takes no panchayat; the officer's, Latiacherra, is expected in the row.
        vm.uploadFamilyDetails(4, " Nitai Pal ", "Gour Pal", "FAM-REG-1", { done++ }, { fail(it) })
        waitUntil { done == 1 }
        // The callbacks count completions, so each call is awaited before the next.
        vm.uploadFamilyDetails("Latiacherra", 5, "Sita Pal", " Nitai Pal", "FAM-REG-2", { done++ }, { fail(it) })
        waitUntil { done == 2 }

        val first = rows("family_details", "family_id=eq.FAM-REG-1").single()
        assertEquals(listOf("Latiacherra", 4, "Nitai Pal"), listOf(first["panchayat"], first["ward_no"], first["head_of_family_name"]))
        val second = rows("family_details", "family_id=eq.FAM-REG-2").single()
        assertEquals(listOf("Latiacherra", 5, "Nitai Pal"), listOf(second["panchayat"], second["ward_no"], second["father_husband_name"]))
        waitUntil { vm.allFamilyDetails.value.map { it.familyId }.containsAll(listOf("FAM-REG-1", "FAM-REG-2")) }
    }

    @Test
    fun anOfficerWithoutAVcOrWithBlankFieldsGetsAnError() {
        val vm = startApp()
        val errors = mutableListOf<String>()
        // Called before login, so there is no officer panchayat yet; both errors arrive
        // synchronously and nothing reaches Supabase.
        vm.uploadFamilyDetails(1, "Head", "Father", "FAM-REG-3", { fail() }, { errors += it })
        vm.loginOfficer("officer@vc-office.example", "Latiacherra")
        vm.uploadFamilyDetails(1, "Head", " ", "FAM-REG-3", { fail() }, { errors += it })
        assertEquals(listOf("Invalid Officer Panchayat VC", "All fields are required"), errors)
        assertEquals(emptyList<Any>(), rows("family_details", "family_id=eq.FAM-REG-3"))
    }
}
