package com.cylaria.ui.main

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** Sets the status bar color; the main screen provides it, screens call it to tint the bar. */
val LocalSystemBarColorHandler = staticCompositionLocalOf<(Color) -> Unit> { {} }
