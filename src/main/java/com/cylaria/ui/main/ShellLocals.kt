package com.cylaria.ui.main

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.nav.screens.ResourceLabel

/** Opens a route in the shell; does nothing outside it. */
val LocalNavigator: ProvidableCompositionLocal<(ResourceLabel) -> Unit> = staticCompositionLocalOf { {} }
