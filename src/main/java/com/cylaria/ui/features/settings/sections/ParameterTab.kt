/*
 * Immutable description of one settings tab, with an optional parameter category and custom flag.
 */
package com.cylaria.ui.features.settings.sections

import com.cylaria.data.model.ParameterCategory
import androidx.compose.ui.graphics.vector.ImageVector

data class ParameterTab(
    val id: String,
    val title: String,
    val icon: ImageVector,
    val category: ParameterCategory?,
    val isCustom: Boolean
)
