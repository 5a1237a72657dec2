package com.cylaria.terminal.ui

/** The terminal view's font settings; [fontSize] is in pixels, as the settings screen stores it. */
data class FontConfig(val fontSize: Float)
