/*
 * Lookup key whose data-class equality compares all five layout inputs.
 */
package com.cylaria.ui.common.markdown

import android.graphics.Typeface

internal data class LayoutKey(
    val text: String,
    val colorArgb: Int,
    val textSize: Float,
    val width: Int,
    val typeface: Typeface,
)
