/*
 * Zero-argument callback that acts on the memory currently selected in the UI state. Variant 0
 * passes that memory to selectMemory and then resets transient state. Any other variant starts
 * deleteMemoryCoroutine in the view model's scope. Both branches throw NullPointerException
 * through !! when no memory is selected.
 */
package com.cylaria.ui.features.memory.screens

import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import com.cylaria.ui.features.memory.viewmodel.deleteMemoryCoroutine
import com.cylaria.ui.features.memory.viewmodel.MemoryUiState
import com.cylaria.ui.features.memory.viewmodel.MemoryViewModel
import kotlinx.coroutines.launch

class MemorySelectionCallback(
    private val viewModel: MemoryViewModel,
    private val uiState: State<MemoryUiState>,
    private val variant: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (this.variant) {
            0 -> {
                val memory = uiState.value.selectedMemory
                viewModel.selectMemory(memory!!)
                viewModel.resetTransientState()
            }
            else -> {
                // A memory must be selected here.
                uiState.value.selectedMemory!!
                viewModel.viewModelScope.launch { viewModel.deleteMemoryCoroutine() }
            }
        }
        return Unit
    }
}
