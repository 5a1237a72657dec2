/*
 * Asks the view model to refresh when first composed, and again only if a different view model
 * instance is passed.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel2

@Composable
private fun RefreshEffect(
    viewModel: McpViewModel2,
) {
    LaunchedEffect(viewModel) {
        viewModel.refresh()
    }
}
