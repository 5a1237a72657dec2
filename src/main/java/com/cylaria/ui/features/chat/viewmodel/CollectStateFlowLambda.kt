package com.cylaria.ui.features.chat.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Collect the lazily created state flow for as long as the view model lives.
 */
internal fun ChatViewModel.collectStateFlow() {
    viewModelScope.launch {
        // Runs in viewModelScope, so collection stops when the view model is cleared.
        stateSource.collect(ViewModelFlowCollector(this@collectStateFlow, 0))
    }
}
