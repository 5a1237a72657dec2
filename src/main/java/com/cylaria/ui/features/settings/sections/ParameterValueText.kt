package com.cylaria.ui.features.settings.sections

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The text of a model parameter's section. */
@Composable
fun ParameterValueText(text: String) {
    Text(text, style = MaterialTheme.typography.bodyMedium)
}
