/*
 * Draws one settings label in one of three layouts, chosen by mode, when invoked inside a
 * composition. Selection changes colour and weight in the first two layouts, and the third passes
 * both label and selection to SettingsSections.SettingsItem. The class holds no state of its own,
 * so a new instance on each recomposition renders the same way.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylaria.R
import com.cylaria.ui.features.settings.sections.SettingsSections
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check

// mode picks the layout: 0 = row with selection icon, 1 = plain text, anything else = section item
class SettingsLabelContent(private val selected: Boolean, private val text: String, private val mode: Int) {
    // Always uses the section item layout; the last argument is ignored
    constructor(text: String, selected: Boolean, unused: Int) : this(selected, text, mode = 2) {
    }

    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The check icon and its 6 dp gap appear only when selected, so an unselected
                    // label starts directly at the row's 12 dp left padding.
                    if (selected) {
                        Icon(
                            imageVector = Icons.Filled.Check,
                            contentDescription = stringResource(R.string.selected_desc),
                            modifier = Modifier.size(14.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                        Spacer(Modifier.width(6.dp))
                    }
                    // Selected text uses the primary colour and bold weight at 13 sp; unselected
                    // text uses onSurface and normal weight.
                    Text(
                        text = text,
                        fontSize = 13.sp,
                        color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
                    )
                }
            }

            // Plain text at the default font size; selection uses SemiBold rather than the Bold of
            // the row layout.
            1 -> {
                Text(
                    text = text,
                    color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal
                )
            }

            else -> {
                // Reached for mode 2 from the secondary constructor and for every mode other than
                // 0 or 1.
                SettingsSections.SettingsItem(label = text, selected = selected)
            }
        }
    }
}
