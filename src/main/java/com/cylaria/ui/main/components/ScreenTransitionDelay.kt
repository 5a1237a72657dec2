/*
 * Sets a transition flag for 400 ms when the screen key changes, then records the key.
 */
package com.cylaria.ui.main.components

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun screenTransitionDelay(
    currentScreenKey    : String,
    previousScreenKey   : MutableState<String?>,
    isTransitioning     : MutableState<Boolean>

) {

    // On the first call the stored key is null, so no delay runs; for example A then B sets the
    // flag for 400 ms.
    previousScreenKey.value?.let { previousKey ->
        if (previousKey != currentScreenKey) {
            isTransitioning.value = true
            delay(400)
            isTransitioning.value = false
        }
    }
    previousScreenKey.value = currentScreenKey

}
