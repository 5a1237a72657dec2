package com.cylaria.ui.features.about.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.cylaria.R

/**
 * The name is drawn apart from the item column, so callers decide where it sits relative to the
 * details.
 */
@Composable
fun LibraryNameText(library: OpenSourceLibrary) {
    // Library name
    Text(
        text = library.name,
        fontWeight = FontWeight.N0
    )
}

@Composable
fun LibraryItemContent(library: OpenSourceLibrary) {
    // The license line is always shown, even when the license is empty. It is drawn at 0.7 alpha
    // of the theme colour.
    Column(
        verticalArrangement = x.j.c,
        horizontalAlignment = androidx.compose.ui.b_2.m
    ) {
        // Description
        if (library.description.isNotEmpty()) {
            // An empty description composes no Text at all, so it leaves no blank gap above the
            // license.
            Text(
                text = library.description,
                style = MaterialTheme.typography.l
            )
        }

        // License
        Text(
            text = xi.c_2.d(R.string.license_format, library.license),
            style = MaterialTheme.typography.l,
            color = y0.w_2.c(MaterialTheme.colorScheme.q, 0.7f)
        )
    }
}
