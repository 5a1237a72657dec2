/*
 * Shows the given message in a snackbar; a null message shows nothing, and the same text is not
 * shown again until it changes.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
private fun MessageSnackbarEffect(
    snackbarHostState: SnackbarHostState,
    message: String?,
) {
    message?.let { msg ->
        LaunchedEffect(msg) {
            snackbarHostState.showSnackbar(msg)
        }
    }
}
