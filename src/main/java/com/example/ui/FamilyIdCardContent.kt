/*
 * Renders a family's ID card from a SupabaseFamilyDetails record: a tinted pill holding the family
 * id, then a divider and four label/value rows. Labels come from LanguageManager keyed by
 * currentLang.value. That State is read inside the composable lambda, so a language change
 * recomposes the card with new text. Content is a ColumnScope extension lambda, so it must be
 * invoked inside a Column, where it lays out its own padded Column.
 */
package com.example.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CardMembership
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.data.SupabaseFamilyDetails
import com.example.ui.theme.panchayatGreenDark
import com.example.ui.theme.panchayatGreenLight

class FamilyIdCardContent(private val details: SupabaseFamilyDetails, private val currentLang: State<String>) {
    val Content: @Composable (ColumnScope.() -> Unit) = {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Family ID Highlight Pill
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = panchayatGreenLight.copy(alpha = 0.15f),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Grouping icon and title in one Row makes the outer SpaceBetween treat them as a
                // single item, pushing the id value to the right edge.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null contentDescription marks the icon as decorative, so accessibility
                    // services skip it and the title text carries the meaning.
                    Icon(imageVector = Icons.Default.CardMembership, contentDescription = null, tint = panchayatGreenDark)
                    Text(
                        text = LanguageManager.getString("matching_family_id", currentLang.value),
                        style = MaterialTheme.typography.titleMedium.copy(color = panchayatGreenDark, fontWeight = FontWeight.Bold)
                    )
                }
                // The testTag lets UI tests find the displayed id by tag rather than by text.
                Text(
                    text = details.familyId,
                    style = MaterialTheme.typography.titleLarge.copy(
                        color = panchayatGreenDark,
                        fontWeight = FontWeight.ExtraBold,
                        fontFamily = FontFamily.Monospace
                    ),
                    modifier = Modifier.testTag("displayed_family_id")
                )
            }

            Divider(color = Color(0xFFE1E2EC))

            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // removeSuffix strips a trailing " *" from the localized label, so "Village
                // Committee *" becomes "Village Committee"; a label without that suffix is left
                // unchanged.
                ResultRow(LanguageManager.getString("village_committee", currentLang.value).removeSuffix(" *"), details.panchayat)
                // The ward value gets a fixed Bengali prefix when the language is "bn" and "Ward "
                // for any other code, so ward 5 shows as "Ward 5" outside Bengali.
                ResultRow(LanguageManager.getString("ward_no", currentLang.value).removeSuffix(" *"), if (currentLang.value == "bn") "\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 ${details.wardNo}" else "Ward ${details.wardNo}")
                ResultRow(LanguageManager.getString("head_of_family_name_label", currentLang.value).removeSuffix(" *"), details.headOfFamilyName)
                ResultRow(LanguageManager.getString("father_husband_name_label", currentLang.value).removeSuffix(" *"), details.fatherHusbandName)
            }
        }
    }
}
