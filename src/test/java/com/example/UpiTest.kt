/*
 * Checks UPI IDs per panchayat: the placeholder for no selection, a default ID, and a saved ID
 * that lands in the view model, the ErorPrefs preferences and Supabase; and that start-up uploads
 * local IDs Supabase lacks, skipping the Select VC entry.
 */
package com.example

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class UpiTest : AppTest() {
    @Test
    fun aSavedUpiIdIsKeptReadBackAndSent() {
        val vm = startApp()
        assertEquals("N/A (Select VC above)", vm.getUpiIdForPanchayat("Select VC"))
        assertEquals("madhyaghaniamara.vc@okaxis", vm.getUpiIdForPanchayat("Madhya Ghaniamara"))

        vm.saveUpiIdForPanchayat("Madhya Ghaniamara", "mghania@upi")
        // The view model and preferences change at once; only the Supabase row is awaited.
        assertEquals("mghania@upi", vm.panchayatUpis.value["Madhya Ghaniamara"])
        assertEquals("mghania@upi", vm.getUpiIdForPanchayat("Madhya Ghaniamara"))
        val prefs = activity.getSharedPreferences("ErorPrefs", Context.MODE_PRIVATE)
        assertEquals("mghania@upi", prefs.getString("UPI_Madhya Ghaniamara", null))
        waitUntil { rows("Panchayat_Upi", "panchayat=eq.Madhya%20Ghaniamara").singleOrNull()?.getString("upi_id") == "mghania@upi" }
    }

    @Test
    fun startBacksUpLocalUpiIdsThatSupabaseLacks() {
        // Written before start under the UPI_ key prefix, so the start-up sync sees them.
        RuntimeEnvironment.getApplication().getSharedPreferences("ErorPrefs", Context.MODE_PRIVATE).edit()
            .putString("UPI_Promodenagar", "promode@upi").putString("UPI_Select VC", "none@upi").commit()
        val vm = startApp()
        waitUntil { vm.panchayatUpis.value["Promodenagar"] == "promode@upi" }
        assertEquals("promode@upi", rows("Panchayat_Upi", "panchayat=eq.Promodenagar").single().getString("upi_id"))
        assertEquals(emptyList<Any>(), rows("Panchayat_Upi", "panchayat=eq.Select%20VC"))
    }
}
