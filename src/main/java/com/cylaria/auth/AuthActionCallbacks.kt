package com.cylaria.auth

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.FunctionalConfigManager
import com.cylaria.ui.features.agents.genui.GenUiController
import com.cylaria.ui.features.chat.components.ScrollToEndLambda
import com.cylaria.ui.features.settings.screens.SaveFunctionalConfigAction2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click handlers of several screens; [kind] selects the one that runs. The cases are those of
 * pending/com/cylaria/auth/UiCallbackLambda (not built) of the same numbers.
 */
@Suppress("UNCHECKED_CAST")
class AuthActionCallbacks(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val state: MutableState<*>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // A GenUI option: stores the chosen value under its field id and closes the menu.
            3 -> {
                val fieldId = first as String?
                if (fieldId != null) {
                    (second as GenUiController).store(third as String, fieldId)
                }
                (state as MutableState<Boolean>).value = false
            }
            // Scroll to bottom: jumps to the end, reports true and hides the button.
            8 -> {
                val scrollState = third as ScrollState
                (first as CoroutineScope).launch { ScrollToEndLambda(scrollState).invoke(this) }
                (second as (Boolean) -> Unit)(true)
                (state as MutableState<Boolean>).value = false
            }
            // Apply: resets every function type to the default config and shows "done".
            else -> (first as CoroutineScope).launch {
                SaveFunctionalConfigAction2(second as FunctionalConfigManager, third as Context, state as MutableState<Boolean>).run()
            }
        }
    }
}

/** Runs [action] and then [onDismiss]. */
class CombinedCallbacks(
    private val action: () -> Unit,
    private val onDismiss: () -> Unit,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        action()
        onDismiss()
    }
}
