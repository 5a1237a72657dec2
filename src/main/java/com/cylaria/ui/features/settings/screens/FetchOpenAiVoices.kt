/*
 * Fetches the list of OpenAI speech voices using the current API key and URL template inputs. On
 * success it publishes the list to the voices state. On failure it writes a localized error
 * message that embeds the cause. Either way it clears the refreshing flag when it finishes. The
 * FetchOpenAiVoices class holds the same states untyped and casts them back in run before
 * delegating.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.api.voice.VoiceApi

// ========== OpenAI 语音拉取逻辑 ==========
suspend fun fetchOpenAiVoices(
    ttsApiKeyInput: MutableState<String>,
    ttsUrlTemplateInput: MutableState<String>,
    openAiVoices: MutableState<List<com.cylaria.data.tts.Voice>>,
    context: Context,
    openAiVoicesFetchError: MutableState<String>,
    openAiVoicesRefreshing: MutableState<Boolean>
) {
    try {
        val result = VoiceApi.fetchVoices(
            ttsApiKeyInput.value, ttsUrlTemplateInput.value
        )
        // A successful result replaces the voice list, and the error state is not touched on this
        // path.
        if (result.isSuccess) {
            openAiVoices.value = result.getOrThrow()
        } else {
            val e = result.exceptionOrNull()
            // A missing exception or message becomes the literal "Unknown error", which is placed
            // into the localized failure format.
            val msg = e?.message ?: "Unknown error"
            openAiVoicesFetchError.value = context.getString(R.string.speech_services_openai_voices_fetch_failed, msg)
        }
    } finally {
        // Runs in finally, so the flag drops even if fetchVoices throws or the coroutine is
        // cancelled.
        openAiVoicesRefreshing.value = false
    }
}

/** [fetchOpenAiVoices] as the job ExportActionHandler runs: the same states in the same order, untyped. */
@Suppress("UNCHECKED_CAST")
class FetchOpenAiVoices(
    private val ttsApiKeyInput: MutableState<Any?>,
    private val ttsUrlTemplateInput: MutableState<Any?>,
    private val openAiVoices: MutableState<Any?>,
    private val context: Context,
    private val openAiVoicesFetchError: MutableState<Any?>,
    private val openAiVoicesRefreshing: MutableState<Boolean>,
) {
    /**
     * These casts are unchecked because of generic erasure, so a state holding another type is not
     * caught here but only where its value is later read.
     */
    suspend fun run() = fetchOpenAiVoices(
        ttsApiKeyInput as MutableState<String>,
        ttsUrlTemplateInput as MutableState<String>,
        openAiVoices as MutableState<List<com.cylaria.data.tts.Voice>>,
        context,
        openAiVoicesFetchError as MutableState<String>,
        openAiVoicesRefreshing,
    )
}
