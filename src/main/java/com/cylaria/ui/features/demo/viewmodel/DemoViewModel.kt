/*
 * Backs the demo screen: a DemoStateHolder tied to viewModelScope holds the state, uiState exposes
 * it, and refresh reruns the holder's initialization through InitLambda, which always ends by
 * clearing the loading flag.
 */
package com.cylaria.ui.features.demo.viewmodel

import android.app.Application
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.cylaria.core.tools.ToolHandler
import com.cylaria.ui.features.demo.state.DemoScreenState
import com.cylaria.ui.features.demo.state.DemoStateHolder
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class DemoViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Declared before uiState, which reads this holder's flow during construction.
     */
    val stateHolder = DemoStateHolder(application, viewModelScope)

    init {
        ToolHandler.getInstance(application).initialize()
    }

    val uiState: StateFlow<DemoScreenState> = stateHolder.uiState

    override fun onCleared() {
        stateHolder.javaClass
    }

    /** Reads the permissions, account and model state again, then clears the loading flag. */
    suspend fun refresh() = coroutineScope { InitLambda(this@DemoViewModel).invoke(this) }

    fun setLoading(loading: Boolean) {
        stateHolder.mutableState.update {
            // Each call wraps the flag in a new state object and also clears any permission error
            // message.
            it.copy(isLoading = mutableStateOf(loading, structuralEqualityPolicy()), permissionErrorMessage = null)
        }
    }
}
