package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.Tag
import com.cylaria.data.preferences.PromptTagManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click handler that records the chosen Tag and starts ModelSelectionJob in scope; every mode
 * value takes the same path.
 */
class ModelSelectionHandler(
    private val selectedState: MutableState<Tag?>?,
    private val scope: CoroutineScope,
    private val preferences: PromptTagManager,
    private val state: MutableState<Any?>?,
    private val dialogState: MutableState<Any?>?,
    private val loadingState: MutableState<Any?>?,
    private val errorState: MutableState<Any?>?,
    private val mode: Int
) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        // The argument must be a Tag; anything else throws ClassCastException.
        val tag = arg as Tag
        when (mode) {
            0 -> {
                // The selection is published before the job starts; a null selectedState throws
                // here.
                selectedState!!.value = tag

                // The value is read back from the state, and the job launches only when it is
                // non-null.
                val safeSelectedModel = selectedState.value
                if (safeSelectedModel != null) {
                    scope.launch {
                        ModelSelectionJob(
                            selectedModel = safeSelectedModel,
                            preferences = preferences,
                            file = state,
                            extraFile = selectedState,
                            dialog = dialogState,
                            button = loadingState,
                            t = errorState
                        )
                    }
                }
            }

            else -> {
                selectedState!!.value = tag

                val safeSelectedModel = selectedState.value
                if (safeSelectedModel != null) {
                    scope.launch {
                        ModelSelectionJob(
                            selectedModel = safeSelectedModel,
                            preferences = preferences,
                            file = state,
                            extraFile = selectedState,
                            dialog = dialogState,
                            button = loadingState,
                            t = errorState
                        )
                    }
                }
            }
        }

        return Unit
    }
}
