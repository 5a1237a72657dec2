/*
 * Draws one settings row whose form depends on kind. Kind 0 passes an icon resource read from the
 * state to SettingsItem, and every other kind draws a checkbox icon and a label driven by a
 * Boolean state. Because valueState.value is read inside the composable, a change to that state
 * recomposes the row.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material.icons.filled.CheckBoxOutlineBlank

class SettingsItemRenderer(
    val text: String,
    val valueState: MutableState<*>,
    val kind: Int
) {

    @Composable
    operator fun invoke(scope: Any?) {
        when (kind) {
            // valueState must hold a Number here or the cast throws; a Long or Double is narrowed
            // by toInt.
            0 -> SettingsItem(iconRes = (valueState.value as Number).toInt(), title = text)
            else -> {
            // Any non-zero kind requires a Boolean value, and a null or any other type makes this
            // cast throw.
            val checked = valueState.value as Boolean
            Row(
                modifier = Modifier.padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val iconVector = if (checked) Icons.Filled.CheckBox else Icons.Filled.CheckBoxOutlineBlank
                // A checked row turns both the icon and the text to the error color. An unchecked
                // row uses primary for the icon and onSurface for the text, so the two parts
                // differ in color only when unchecked.
                val iconTint = if (checked) {
                    MaterialTheme.colorScheme.error
                } else {
                    MaterialTheme.colorScheme.primary
                }
                Icon(
                    imageVector = iconVector,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = iconTint
                )
                Spacer(modifier = Modifier.width(12.dp))
                val textColor = if (checked) {
                    MaterialTheme.colorScheme.error
                } else {
                    MaterialTheme.colorScheme.onSurface
                }
                Text(
                    text = text,
                    color = textColor,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        }
    }
}
