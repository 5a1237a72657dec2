/*
 * Draws one of two settings cards from untyped constructor values that are read differently for
 * each variant. For variant 0, primary must be a Context, secondary a String and count the number
 * of chat records. For any other variant, primary must be a one-argument function, secondary a
 * WaifuPreferences and count the typing delay. A value of the wrong type makes the matching cast
 * throw ClassCastException during composition.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.preferences.WaifuPreferences

class SettingsCardContent(
    private val primary: Any,
    private val count: Int,
    private val secondary: Any,
    private val variant: Int
) {
    // Variant 0 draws the chat history overview card, any other variant the typing speed card
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        when (this.variant) {
            0 -> {
                // Strings on this card come from the Context, not stringResource, so they follow
                // that Context's configuration.
                val context = this.primary as Context
                val currentConfig = this.secondary as String
                Column(
                    modifier = Modifier.padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        Text(
                            text = context.getString(R.string.chat_history_overview),
                            style = MaterialTheme.typography.titleLarge
                        )
                        Text(
                            text = context.getString(R.string.current_config_label, currentConfig),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    // The record count is shown as plain digits, for example 42 becomes "42".
                    StatItem(
                        Icons.Default.History,
                        this@SettingsCardContent.count.toString(),
                        context.getString(R.string.chat_records_label)
                    )
                }
            }
            else -> {
                // The callback is star-projected because it is only handed on to the speed handler
                // and never called here.
                val onSpeedChange = this.primary as Function1<*, *>
                val preferences = this.secondary as WaifuPreferences
                // The same count field that holds the record total in variant 0 is read here as
                // the delay.
                val delay = this.count
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        text = stringResource(R.string.typing_speed_settings),
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = stringResource(R.string.typing_speed_desc),
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                        style = MaterialTheme.typography.bodySmall
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // The speed shown is 1000 divided by the delay, so a delay of 250 shows 4.0. A
                    // zero or negative delay shows 0.0 instead of the Infinity that float division
                    // by zero would give.
                    Text(
                        text = stringResource(
                            R.string.current_speed_format,
                            if (delay > 0) 1000.0f / delay else 0.0f
                        ),
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodySmall
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.speed_fast),
                            modifier = Modifier.width(30.dp),
                            style = MaterialTheme.typography.bodySmall
                        )
                        // The slider is controlled: its position comes only from the delay passed
                        // in. It moves only when the caller recomposes this card with a new count
                        // after the handler reports a change.
                        val sliderValue = delay.toFloat()
                        // Smaller delays sit on the left, which matches the fast label placed
                        // before the slider.
                        val sliderValueRange = 200.0f..1000.0f
                        // The handler is rebuilt only when the callback or the preferences object
                        // changes, so a recomposition with a new delay reuses it.
                        val speedState = remember(onSpeedChange, preferences) {
                            TypingSpeedChangeHandler(onSpeedChange, preferences, 5)
                        }
                        // 39 steps give 41 positions over 200 to 1000, which is 20 units apart, so
                        // a drag snaps to values such as 200, 220 and 240.
                        Slider(
                            value = sliderValue,
                            onValueChange = speedState as (Float) -> Unit,
                            modifier = Modifier.weight(1f),
                            valueRange = sliderValueRange,
                            steps = 39
                        )
                        Text(
                            text = stringResource(R.string.speed_slow),
                            modifier = Modifier.width(30.dp),
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // The raw delay is shown under the slider beside the derived speed above it.
                    Text(
                        text = stringResource(R.string.current_delay_format, delay),
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}
