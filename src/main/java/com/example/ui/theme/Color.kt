/*
 * Two named greens, dark and light, for the app's theme.
 */
package com.example.ui.theme

import androidx.compose.ui.graphics.Color

val panchayatGreenDark = Color(0xFF1B5E20)
val panchayatGreenLight = Color(0xFF66BB6A)
