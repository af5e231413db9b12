/*
 * Hosts the Compose screen: a lazy list with one FamilyIdCardContent card per family search
 * result, redrawn whenever the view model's search results or current language change.
 */
package com.example.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

/**
 * Launcher activity. Its ErorViewModel starts the Supabase syncs; the screen shows the family
 * search results as cards.
 */
class MainActivity : ComponentActivity() {
    /**
     * Public so tests can reach the view model; viewModels() scopes it to this activity, so it
     * outlives configuration changes.
     */
    val viewModel: ErorViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val results by viewModel.familySearchResults.collectAsState()
            // Kept as a State object and handed to each card rather than unwrapped here.
            val currentLanguage = viewModel.currentLanguage.collectAsState()
            LazyColumn {
                items(results, contentType = DefaultContentTypeLambda()) { details ->
                    Column {
                        FamilyIdCardContent(details, currentLanguage).Content(this)
                    }
                }
            }
        }
    }
}
