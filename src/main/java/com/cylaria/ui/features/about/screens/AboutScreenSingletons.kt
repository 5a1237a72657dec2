package com.cylaria.ui.features.about.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.cylaria.R

/** Shared composable content of the about pages. */
object AboutScreenSingletons {
    /** The app's icon, drawn inside the about header's round 80f surface. */
    val headerIcon: @Composable () -> Unit = {
        Image(painterResource(R.drawable.ic_launcher_foreground), null, Modifier.fillMaxSize())
    }
}
