/*
 * Shows a snackbar naming the path an export was written to, once for each distinct path;
 * recomposing with the same path does not show it again.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.cylaria.R

@Composable
private fun ExportSnackbarEffect(
    snackbarHostState: SnackbarHostState,
    context: Context,
    path: String,
) {
    LaunchedEffect(path) {
        snackbarHostState.showSnackbar(
            context.getString(R.string.import_export_exported_to, path),
        )
    }
}
