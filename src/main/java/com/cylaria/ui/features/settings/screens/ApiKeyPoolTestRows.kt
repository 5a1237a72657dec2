package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The API key pool test's result rows (ApiKeyPoolLambdas' list item), one line each. */
@Composable
fun ApiKeyPoolTestRows(rows: List<String>) {
    Column { rows.forEach { Text(it, style = MaterialTheme.typography.bodySmall) } }
}
