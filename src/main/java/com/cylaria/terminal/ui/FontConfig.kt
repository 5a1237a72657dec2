package com.cylaria.terminal.ui

/**
 * The terminal view's font settings; [fontSize] is in pixels, as the settings screen stores it.
 * [fontPath] (a font file) wins over [fontName] (a system family); with neither, monospace.
 */
data class FontConfig(val fontSize: Float, val fontPath: String? = null, val fontName: String? = null)
