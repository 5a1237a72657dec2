/*
 * Draws the theme-mode picker: a read-only text field shows the label for the current mode string,
 * and a dropdown lists four modes. The caller owns the open state through expanded and
 * onExpandedChange. Choosing an item stores its key through the preferences manager in the given
 * scope and then closes the menu. The shown mode changes only when the caller passes a new
 * themeMode.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ThemeSettingsContent(
    themeMode: String,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    userPreferences: PreferencesManager,
    scope: CoroutineScope) {
    Column(modifier = Modifier.padding(16.dp)) {
        // 主题模式
        Text(
            text = stringResource(R.string.assistant_theme_mode),
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Expansion is hoisted, so the box never flips expanded itself and the caller must feed
        // the value from onExpandedChange back in.
        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = onExpandedChange) {
            // Any mode other than light, dark or amoled, including system, is labelled as follow
            // system.
            TextField(
                value = stringResource(when(themeMode){ "light" -> R.string.assistant_theme_light; "dark" -> R.string.assistant_theme_dark; "amoled" -> R.string.assistant_theme_amoled; else -> R.string.assistant_theme_follow_system }),
                onValueChange = {},
                readOnly = true,
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
                modifier = Modifier
                    .fillMaxWidth()
                    .menuAnchor() // 这里来自 ExposedDropdownMenuBoxScope
            )

            ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = { onExpandedChange(false) }
            ) {
                // These keys must match the strings the label mapping above tests; a key stored
                // here but missing there would show as follow system.
                listOf("system" to R.string.assistant_theme_follow_system, "light" to R.string.assistant_theme_light, "dark" to R.string.assistant_theme_dark, "amoled" to R.string.assistant_theme_amoled).forEach { (key, res) ->
                    DropdownMenuItem(
                        onClick = {
                            scope.launch {
                                userPreferences.setSettingsThemeMode(key)
                                // Runs after the save returns, so the menu stays open while the
                                // preference write is in progress.
                                onExpandedChange(false)
                            }
                        },
                        text = { Text(stringResource(res)) }
                    )
                }
            }
        }
    }
}
