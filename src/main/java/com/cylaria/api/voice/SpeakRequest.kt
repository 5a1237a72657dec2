package com.cylaria.api.voice

import kotlinx.coroutines.CompletableDeferred

/**
 * One queued utterance: its text and options, the voice and queue generation it was queued
 * under, and the result completed once it has been spoken (true) or dropped (false).
 */
data class SpeakRequest(
    val text: String,
    val interrupt: Boolean,
    val rate: Float? = null,
    val pitch: Float? = null,
    val params: Map<String, String>? = null,
    val voiceId: String? = null,
    val deferred: CompletableDeferred<Boolean> = CompletableDeferred(),
    val generation: Int = 0
) {
    /** A request whose extra template values are given as [extraParams]. */
    constructor(
        text: String,
        interrupt: Boolean,
        rate: Float?,
        pitch: Float?,
        extraParams: Map<String, String>,
        deferred: CompletableDeferred<Boolean>
    ) : this(text, interrupt, rate, pitch, extraParams, null, deferred)

    val result: CompletableDeferred<Boolean> get() = deferred
    val speed: Float? get() = rate
    val options: Map<String, Any> get() = params.orEmpty()
}

/** A speech failure with a message for the user. */
class SpeechFailure(message: String, cause: Throwable? = null) : Exception(message, cause)
