package com.cylaria.ui.features.settings.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** The colour settings dialog that ColorPickerContent replays. */
object ColorSettingsHelper {
    /**
     * While [enabled], a dialog titled [title] showing the six colours (ARGB ints) as swatches
     * with their hex codes, and the [options] offered; OK hands the six colours to
     * [onValuesChanged] and closes through [onDismiss].
     */
    @JvmStatic
    @Composable
    fun ColorSettingsContent(
        enabled: Boolean,
        title: String,
        firstValue: Int,
        secondValue: Int,
        thirdValue: Int,
        fourthValue: Int,
        fifthValue: Int,
        sixthValue: Int,
        options: List<*>,
        onValuesChanged: (Int, Int, Int, Int, Int, Int) -> Unit,
        onDismiss: () -> Unit,
    ) {
        if (!enabled) return
        val colors = listOf(firstValue, secondValue, thirdValue, fourthValue, fifthValue, sixthValue)
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(title) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    colors.forEach { argb ->
                        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            Spacer(Modifier.size(24.dp).background(Color(argb), CircleShape))
                            Text(String.format("#%08X", argb), style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                    options.forEach { option -> Text(option.toString(), style = MaterialTheme.typography.bodySmall) }
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    onValuesChanged(firstValue, secondValue, thirdValue, fourthValue, fifthValue, sixthValue)
                    onDismiss()
                }) { Text(stringResource(android.R.string.ok)) }
            },
            dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
        )
    }
}
