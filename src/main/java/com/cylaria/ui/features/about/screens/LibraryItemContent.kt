/*
 * Composables that render one OpenSourceLibrary as text. LibraryNameText shows the name in bold,
 * and LibraryItemContent stacks the description above a formatted license line in a top- and
 * start-aligned column.
 */
package com.cylaria.ui.features.about.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.cylaria.R

@Composable
fun LibraryNameText(library: OpenSourceLibrary) {
    // Library name
    Text(
        text = library.name,
        fontWeight = FontWeight.Bold
    )
}

@Composable
fun LibraryItemContent(library: OpenSourceLibrary) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Description
        if (library.description.isNotEmpty()) {
            // An empty description emits no Text at all, so the license line moves up instead of
            // leaving a blank row.
            Text(
                text = library.description,
                style = MaterialTheme.typography.bodySmall
            )
        }

        // License
        Text(
            text = stringResource(R.string.license_format, library.license),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f)
        )
    }
}
