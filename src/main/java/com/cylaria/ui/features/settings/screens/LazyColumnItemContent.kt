/*
 * Bundles one lazy list item's arguments and passes them, with the current width and height, to
 * settingsItem.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class LazyColumnItemContent(
    val startIndex: Int,
    val endIndex: Int,
    val count: Int,
    val spacing: Int,
    val flags: Int,
    val weight: Double,
    val widthState: MutableState<Int>,
    val heightState: MutableState<Int>,
) {
    @Composable
    fun LazyItemScope.Content() {
        // Reading widthState and heightState here makes this content recompose whenever either
        // state changes.
        settingsItem(
            widthState.value,
            heightState.value,
            startIndex,
            endIndex,
            count,
            spacing,
            flags,
            weight,
        )
    }
}
