/*
 * Shows one of two settings card bodies, chosen by kind, both bound to the shared state and saved
 * through preferencesManager. Kind 0 shows a switch for transparent chat input; any other kind
 * shows a minus and plus stepper for avatar corner radius. Each change first writes the new value
 * into state so the card redraws at once, then launches the save in scope, then calls onChange
 * right away without waiting for the save. state is typed Any, so callers must store a Boolean for
 * kind 0 and a Number for the stepper.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SettingsThemeCardContent(
    val kind: Int,
    val state: MutableState<Any>,
    val preferencesManager: PreferencesManager,
    val scope: CoroutineScope,
    val onChange: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Only 0 is matched; any other value, such as 1, -1 or 99, falls through to the stepper.
        when (kind) {
            // Transparent chat input toggle
            0 -> {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        text = stringResource(R.string.theme_chat_input_transparent_title),
                        modifier = Modifier.padding(bottom = 8.dp),
                        style = MaterialTheme.typography.titleMedium
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(1.0f).padding(bottom = 8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The weight lets the text column take all width left over, which keeps
                        // the switch at the row's end even with long descriptions.
                        Column(modifier = Modifier.weight(1.0f)) {
                            Text(
                                text = stringResource(R.string.theme_chat_input_transparent),
                                style = MaterialTheme.typography.bodyMedium
                            )
                            Text(
                                text = stringResource(R.string.theme_chat_input_transparent_desc),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                        // This cast throws ClassCastException when state holds anything but a
                        // Boolean.
                        val checked = state.value as Boolean
                        // The handler is rebuilt only when scope, onChange or preferencesManager
                        // changes; state is not a key, so the kept lambda goes on writing to
                        // whichever state object was current when it was first built.
                        val onCheckedChange = remember(scope, onChange, preferencesManager) {
                            { newValue: Boolean ->
                                state.value = newValue
                                // The save runs in its own coroutine, so onChange below can run
                                // before the preference is stored.
                                scope.launch { SaveBooleanPreferenceLambda(preferencesManager, newValue)() }
                                onChange()
                            }
                        }
                        Switch(checked = checked, onCheckedChange = onCheckedChange)
                    }
                }
            }
            // Avatar corner radius stepper
            else -> {
                Column {
                    HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
                    Text(
                        text = stringResource(R.string.avatar_corner_radius),
                        modifier = Modifier.padding(bottom = 8.dp),
                        style = MaterialTheme.typography.titleMedium
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(1.0f),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val onDecrease = remember(scope, onChange, preferencesManager) {
                            {
                                // The value drops by 1 and is clamped at 0: 3 becomes 2, 0.5
                                // becomes 0, and 0 stays 0 but is still saved and still triggers
                                // onChange.
                                val newValue = ((state.value as Number).toFloat() - 1f).coerceAtLeast(0f)
                                state.value = newValue
                                // newValue is captured here, so the save writes the clamped number
                                // even if state changes again before the coroutine runs.
                                scope.launch { SaveFloatPreferenceLambda(preferencesManager, newValue)() }
                                onChange()
                            }
                        }
                        Button(
                            onClick = onDecrease,
                            modifier = Modifier.size(36.dp),
                            shape = CircleShape,
                            contentPadding = PaddingValues(0.dp)
                        ) {
                            Text(text = "-")
                        }
                        // toInt truncates rather than rounds, so a stored 2.7 shows as "2 dp".
                        Text(
                            text = "${(state.value as Number).toFloat().toInt()} dp",
                            modifier = Modifier.padding(horizontal = 24.dp),
                            fontWeight = FontWeight.Medium,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        val onIncrease = remember(scope, onChange, preferencesManager) {
                            {
                                // There is no upper bound: each tap adds 1, so 3 becomes 4 and so
                                // on without limit.
                                val newValue = (state.value as Number).toFloat() + 1f
                                state.value = newValue
                                // Each tap launches its own save, so quick taps can start several
                                // saves at once; the code sets no order in which they finish.
                                scope.launch { SaveFloatPreferenceLambda(preferencesManager, newValue)() }
                                onChange()
                            }
                        }
                        Button(
                            onClick = onIncrease,
                            modifier = Modifier.size(36.dp),
                            shape = CircleShape,
                            contentPadding = PaddingValues(0.dp)
                        ) {
                            Text(text = "+")
                        }
                    }
                }
            }
        }
    }
}
