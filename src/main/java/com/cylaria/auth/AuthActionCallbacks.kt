package com.cylaria.auth

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import com.cylaria.ui.features.agents.genui.GenUiController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Click handlers of several screens; [kind] selects the one that runs. */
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
            // A GenUI option: writes the chosen value under its key and closes the menu.
            3 -> {
                (second as GenUiController).setValue(first as String, third as String)
                (state as MutableState<Boolean>).value = false
            }
            // Scroll to bottom: scrolls to the end and reports the new position.
            8 -> {
                val scrollState = third as ScrollState
                (first as CoroutineScope).launch {
                    scrollState.animateScrollTo(scrollState.maxValue)
                    (second as (Any?) -> Unit)(scrollState.maxValue)
                }
            }
            // Apply: shows the "done" text.
            else -> (state as MutableState<Boolean>).value = true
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
