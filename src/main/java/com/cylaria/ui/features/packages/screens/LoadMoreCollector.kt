/*
 * Decides, for each index a flow emits, whether to ask a view model for the next page of market
 * items. It acts only when the query is blank, paging is enabled, nothing is loading, the list is
 * non-empty and the index is within three of the end. The view model is then cast to the MCP or
 * the skill type, as kind selects. Its own loading and paging flags are checked again before a
 * load is launched.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.State
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.LoadMoreMarketDataLambda
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.MCPMarketViewModel
import com.cylaria.ui.features.packages.screens.skill.viewmodel.loadMoreSkills
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class LoadMoreCollector(
    val query: String,
    val items: List<*>,
    val viewModel: ViewModel,
    val isEnabled: State<Boolean>,
    val isLoading: State<Boolean>,
    // 0 for the MCP view model, anything else for the skill view model
    val kind: Int
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (query.isBlank()) {
            // Inside this branch the query is always blank, so threshold is items.size + 1. With
            // 20 items, threshold is 21, and any value of 18 or more passes.
            val threshold = items.size + (if (query.isBlank()) 1 else 0)
            if (isEnabled.value && !isLoading.value && items.isNotEmpty() && value >= threshold - 3) {
                when (kind) {
                    0 -> {
                        // The cast throws ClassCastException if kind does not match the real view
                        // model type. The same holds for the cast in the else branch.
                        val mcpVm = viewModel as MCPMarketViewModel
                        if (!mcpVm.isLoading.value && !mcpVm.isLoadingMore.value && mcpVm.hasMore.value && mcpVm.nextPage != null) {
                            // emit returns right after launching, so the flow is not held up while
                            // the page loads.
                            mcpVm.viewModelScope.launch {
                                com.cylaria.ui.features.packages.screens.mcp.viewmodel.LoadMoreMarketDataLambda(mcpVm).invoke()
                            }
                        }
                    }
                    else -> {
                        val skillVm = viewModel as SkillViewModel
                        if (!skillVm.isLoading.value && !skillVm.isLoadingMore.value && skillVm.hasMore.value && skillVm.nextPage != null) {
                            skillVm.viewModelScope.launch {
                                skillVm.loadMoreSkills()
                            }
                        }
                    }
                }
            }
        }
    }
}
