package com.cylaria.ui.features.settings.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun Text(text: String, kind: Int) {
    // Kind 0 uses the f typography style; any kind other than 0 or 1 shows plain text.
    when (kind) {
        0 -> Text(text, style = MaterialTheme.typography.headlineSmall)
        // Shows the quantization marker found in the model name, or "GGUF" if none matches
        1 -> Text(
            text = Regex("Q\\d+_K_[MSL]|Q\\d+_0|F16|BF16|Q8_0", RegexOption.IGNORE_CASE)
                .find(text)?.value ?: "GGUF",
        )

        else -> Text(text)
    }
}
