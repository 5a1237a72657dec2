/*
 * Renders one small composable picked by an integer variant, with every branch using the same
 * color. Seven variants map to specific pieces of text or icons, two of them handed to title
 * composables from the packages screens, and any unmatched value renders the add-tool icon. The
 * text pieces read their strings from resources, so they follow the device locale.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PriorityHigh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.ui.features.packages.screens.exportAllTitle
import com.cylaria.ui.features.packages.screens.importExportTitle
import androidx.compose.material.icons.filled.Add
import androidx.compose.ui.res.stringResource

internal class ChatTextComposable2(private val color: Color, private val variant: Int) {
    /** Renders the piece of content selected by [variant], tinted with [color]. */
    @Composable
    operator fun invoke() {
        // Example: variant 3 shows the color picker sample text, while 7, 42 or -1 all fall
        // through to addToolIcon.
        when (variant) {
            0 -> placeholderText()
            1 -> exportAllTitle(color)
            2 -> importExportTitle(color)
            3 -> colorPickerSample()
            4 -> priorityIcon()
            5 -> primaryButtonText()
            6 -> secondaryButtonText()
            else -> addToolIcon()
        }
    }

    @Composable
    fun secondaryButtonText() {
        // The full-size Box centres the text inside whatever area the caller gives this
        // composable.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            val text = stringResource(R.string.theme_secondary_button)
            Text(text = text, color = color, style = MaterialTheme.typography.bodyMedium)
        }
    }

    @Composable
    fun addToolIcon() {
        val icon = Icons.Filled.Add
        // The resource string becomes the icon's accessibility label.
        val description = stringResource(R.string.add_tool)
        Icon(imageVector = icon, contentDescription = description, tint = color)
    }

    @Composable
    fun primaryButtonText() {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            val text = stringResource(R.string.theme_primary_button)
            Text(text = text, color = color, style = MaterialTheme.typography.bodyMedium)
        }
    }

    @Composable
    fun placeholderText() {
        val text = stringResource(R.string.clarify_card_answer_placeholder)
        Text(
                text = text,
                color = color.copy(alpha = 0.50F),
                style = MaterialTheme.typography.bodyMedium,
        )
    }

    @Composable
    fun priorityIcon() {
        Icon(
                imageVector = Icons.Filled.PriorityHigh,
                contentDescription = null,
                modifier = Modifier.padding(10.dp),
                tint = color,
        )
    }

    @Composable
    fun colorPickerSample() {
        // Uses the same centred layout as the button texts, so the sample shows how color looks in
        // body text.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            val text = stringResource(R.string.colorpicker_sample_text)
            Text(text = text, color = color, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
