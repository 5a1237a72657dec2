package com.cylaria.ui.features.memory.viewmodel

import kotlinx.coroutines.flow.update

/** Clears the loading flag and leaves selection mode; does not delete persisted memories. */
internal fun MemoryViewModel.resetStateCoroutine() {
    // One atomic update, so selection mode never appears with stale selected ids.
    mutableState.update {
        it.copy(
            isLoading = false,
            isSelectionMode = false,
            selectedNodeIds = emptySet(),
        )
    }
}
