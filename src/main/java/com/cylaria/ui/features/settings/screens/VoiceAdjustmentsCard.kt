/*
 * Draws a padded block with labelled sliders for speech pitch and rate. It keeps no state: it
 * shows the values passed in and hands each drag to a callback, so the caller must pass the new
 * value back for the slider to move.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R

/**
 * It is declared on ColumnScope, so it can only be called inside a Column, although the body never
 * uses that scope.
 */
@Composable
fun ColumnScope.VoiceAdjustmentsCard(
    pitch: Float,
    onPitchChange: (Float) -> Unit,
    rate: Float,
    onRateChange: (Float) -> Unit
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            text = stringResource(R.string.agent_voice_adjustments),
            fontWeight = FontWeight.Normal,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(modifier = Modifier.height(16.dp))

        // The label shows the value as a whole percentage, truncated: pitch 1.25 gives 125, and
        // 0.999 gives 99.
        Text(
            text = stringResource(R.string.agent_voice_pitch, (pitch * 100).toInt()),
            style = MaterialTheme.typography.bodyMedium
        )
        // The range 0.5 to 2.0 appears as 50 to 200 in the label above.
        Slider(
            value = pitch,
            onValueChange = onPitchChange,
            valueRange = 0.5f..2.0f,
            modifier = Modifier.fillMaxWidth()
        )
        
        Spacer(modifier = Modifier.height(8.dp))
        
        Text(
            text = stringResource(R.string.agent_voice_rate, (rate * 100).toInt()),
            style = MaterialTheme.typography.bodyMedium
        )
        // Rate uses the same 0.5 to 2.0 range and the same percentage label as pitch.
        Slider(
            value = rate,
            onValueChange = onRateChange,
            valueRange = 0.5f..2.0f,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
