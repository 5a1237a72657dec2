/*
 * Calls the recognizer's availability check, discarding its result and any exception.
 */
package com.cylaria.features.voice

import com.cylaria.api.speech.SpeechRecognizer2

private suspend fun SpeechAvailabilityCheck(recognizer: SpeechRecognizer2) {
    runCatching { recognizer.isAvailable() }
}
