package com.cylaria.ui.features.packages.components.dialogs

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** One line of the import/export summary card: what the import or export covers. */
@Composable
fun SectionHeader(title: String) {
    Text("• $title", Modifier.padding(vertical = 2.dp), style = MaterialTheme.typography.bodyMedium)
}
