package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The top slot of the settings list that [LazyColumnItemContent] draws: an empty space of the
 * measured width and height, inset by the spacing. The index range, count, flags and weight
 * place nothing inside it.
 */
@Composable
internal fun LazyItemScope.settingsItem(
    width: Int, height: Int, startIndex: Int, endIndex: Int, count: Int, spacing: Int, flags: Int, weight: Double
) {
    Spacer(Modifier.padding(spacing.dp).size(width.dp, height.dp))
}
