/*
 * Lists the app's navigation destinations; the two data classes carry the tracking ID or
 * application that their screen shows.
 */
package com.example.ui

import com.example.data.ErorApplication

sealed class Screen {
    object Landing : Screen()
    object ApplyForm : Screen()
    data class SubmitSuccess(val trackingId: String) : Screen()
    object SearchFamilyId : Screen()
    object Login : Screen()
    object Dashboard : Screen()
    data class ApplicationDetails(val application: ErorApplication) : Screen()
}
