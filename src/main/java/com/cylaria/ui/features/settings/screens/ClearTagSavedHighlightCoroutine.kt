/*
 * Suspends for 1500 ms, then sets the shared tag-saved highlight flag to false. If cancelled
 * during the delay, the flag stays on.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private class ClearTagSavedHighlightCoroutine(private val showTagSavedHighlight: MutableState<Boolean>) {
  suspend operator fun invoke() {
    delay(1500)
    showTagSavedHighlight.value = false
  }
}
