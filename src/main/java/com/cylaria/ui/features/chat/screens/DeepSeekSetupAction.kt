/*
 * Packs two click handlers into one class. The constructor used sets mode, and invoke casts the
 * shared untyped fields back to the types that constructor stored. Mode 0 writes a fixed DeepSeek
 * endpoint, model name and provider into the form callbacks and clears validation. If isDeepSeek
 * is false, mode 0 raises the dialog instead. Mode 1 starts a SubmitGroupBinding job in the given
 * scope, and only when isDeepSeek is true.
 */
package com.cylaria.ui.features.chat.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.ProviderType
import com.cylaria.ui.features.settings.screens.SubmitGroupBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click action with two forms chosen by [mode].
 * Mode 0 fills in the DeepSeek defaults through the callbacks, or opens the dialog.
 * Mode 1 keeps the coroutine scope, the settings action and three more form states in the
 * callback fields and launches the settings submit job.
 */
class DeepSeekSetupAction : () -> Unit {

    /**
     * This is the mode 0 constructor, and each callback field holds the function passed under the
     * same name.
     */
    constructor(
        isDeepSeek: Boolean,
        onApiKeyInput: (String) -> Unit,
        onBaseUrlInput: (String) -> Unit,
        onModelNameInput: (String) -> Unit,
        onProviderInput: (ProviderType) -> Unit,
        onClearValidation: () -> Unit,
        apiKeyState: MutableState<Any?>,
        dialogState: MutableState<Any?>
    ) {
        this.mode = 0
        this.isDeepSeek = isDeepSeek
        this.onApiKeyInput = onApiKeyInput
        this.onBaseUrlInput = onBaseUrlInput
        this.onModelNameInput = onModelNameInput
        this.onProviderInput = onProviderInput
        this.onClearValidation = onClearValidation
        this.apiKeyState = apiKeyState
        this.dialogState = dialogState
    }

    /**
     * The mode 1 constructor reuses the callback fields as storage: onApiKeyInput holds the scope,
     * onBaseUrlInput holds the settings action, and the last three fields hold the three form
     * states.
     */
    constructor(
        isDeepSeek: Boolean,
        scope: CoroutineScope,
        settingsAction: Function<*>,
        apiKeyState: MutableState<Any?>,
        dialogState: MutableState<Any?>,
        firstFormState: MutableState<Any?>,
        secondFormState: MutableState<Any?>,
        thirdFormState: MutableState<Any?>
    ) {
        this.mode = 1
        this.isDeepSeek = isDeepSeek
        this.onApiKeyInput = scope
        this.onBaseUrlInput = settingsAction
        this.apiKeyState = apiKeyState
        this.dialogState = dialogState
        this.onModelNameInput = firstFormState
        this.onProviderInput = secondFormState
        this.onClearValidation = thirdFormState
    }
    /**
     * Only the constructors set this field, to 0 or 1, and invoke treats any value other than 0 as
     * mode 1.
     */
    val mode: Int
    val isDeepSeek: Boolean
    /**
     * It is typed Any? because it holds a function in mode 0 and a CoroutineScope in mode 1, so
     * the casts in invoke depend on mode matching the constructor that was used.
     */
    val onApiKeyInput: Any?
    val onBaseUrlInput: Function<*>
    val apiKeyState: MutableState<Any?>
    val dialogState: MutableState<Any?>
    val onModelNameInput: Any?
    val onProviderInput: Any?
    val onClearValidation: Any?

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (mode) {
            0 -> {
                val apiKeyInput = onApiKeyInput as (String) -> Unit
                val baseUrlInput = onBaseUrlInput as (String) -> Unit
                val modelNameInput = onModelNameInput as (String) -> Unit
                val providerInput = onProviderInput as (ProviderType) -> Unit
                val clearValidation = onClearValidation as () -> Unit
                if (isDeepSeek) {
                    // apiKeyState must hold a String here, or this cast throws ClassCastException.
                    apiKeyInput(apiKeyState.value as String)
                    baseUrlInput("https://api.deepseek.com/v1/chat/completions")
                    modelNameInput("deepseek-chat")
                    providerInput(ProviderType.DEEPSEEK)
                    clearValidation()
                } else {
                    // When isDeepSeek is false, no callback runs, and only dialogState changes.
                    dialogState.value = true
                }
            }
            else -> {
                val scope = onApiKeyInput as CoroutineScope
                val settingsAction = onBaseUrlInput
                val firstFormState = onModelNameInput as MutableState<Any?>
                val secondFormState = onProviderInput as MutableState<Any?>
                val thirdFormState = onClearValidation as MutableState<Any?>
                // When isDeepSeek is false, a mode 1 click does nothing.
                if (isDeepSeek) {
                    scope.launch(
                        block = SubmitGroupBinding(
                            settingsAction,
                            apiKeyState,
                            dialogState,
                            firstFormState,
                            secondFormState,
                            thirdFormState
                        )
                    )
                }
            }
        }
    }
}
