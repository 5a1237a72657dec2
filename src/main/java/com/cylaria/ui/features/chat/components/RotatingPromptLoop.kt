/*
 * Cycles currentPromptIndex forward every four seconds, wrapping with modulo, until the calling
 * coroutine is cancelled; with zero or one prompt it returns at once.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun rotatingPromptLoop(rotatingPrompts: List<String>, currentPromptIndex: MutableState<Int>) {
    if (rotatingPrompts.size <= 1) return
    while (true) {
        delay(4000L)
        // With three prompts and index 2, the next value is (2 + 1) % 3 = 0.
        currentPromptIndex.value = (currentPromptIndex.value + 1) % rotatingPrompts.size
        // Stop rotating if the prompt count changed
        if (rotatingPrompts.size <= 1) return
    }
}
