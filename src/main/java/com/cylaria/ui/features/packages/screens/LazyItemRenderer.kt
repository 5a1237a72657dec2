/*
 * Holds one plugin issue, its PluginInfo and the view model. When invoked as a lazy-list item, it
 * draws either the author details or the selection chip, depending on kind.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel2
import app.model.skill.PluginInfo

class LazyItemRenderer(
    private val plugin: GitHubIssue,
    private val itemAction: PluginInfo,
    private val viewModel: McpViewModel2,
    private val kind: Int
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Only 0 selects the author view. Every other value, including negative ones, falls
        // through to the chip.
        when (kind) {
            0 -> PluginAuthorInfo(plugin, itemAction, viewModel)
            else -> PluginSelectionChip(plugin, itemAction, viewModel)
        }
    }
}
