package com.example

import org.junit.Assert.assertEquals
import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun startSeedsOfficialLogins() {
        val vm = startApp()
        assertEquals(31, rows("Official_Logins").size)
        assertEquals(31, vm.officialLogins.value.size)
    }
}
