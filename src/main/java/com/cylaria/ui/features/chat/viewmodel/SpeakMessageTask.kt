/*
 * Waits once for the voice provider, builds the speech text from the message and the active
 * character card id, filters it, and hands it to the provider with the `interrupt` flag. A missing
 * provider, blank filtered text, an unsuccessful result or an exception each ends the call. All of
 * these except blank text show a toast, and cancellation is rethrown.
 */
package com.cylaria.ui.features.chat.viewmodel

import com.cylaria.R
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.util.AppLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import support.SpeechTextComposer
import support.SpeechTextFilter

/**
 * Speaks a message through the voice service and reports failures to the chat error state.
 */
suspend fun ChatViewModel.speakMessage(message: String, interrupt: Boolean) {
    try {
        if (voiceProvider == null) {
            AppLog.debug("ChatViewModel", "servicenotinitialize，waitinitializedone...")
            // This is a single one-second grace period with no loop; if the provider is still null
            // afterwards, the next check gives up.
            delay(1000)
        }
        if (voiceProvider == null) {
            val errorMsg = context.getString(R.string.chat_voice_service_init_failed)
            uiStateDelegate.showToast(errorMsg)
            AppLog.error("ChatViewModel", "serviceinitializetimeout")
            return
        }

        // `first()` suspends until the flow emits, then uses that one id.
        val activeCardId = CharacterCardManager.getInstance(context).activeCharacterCardIdFlow.first()
        val messageToSpeak = SpeechTextComposer.compose(message, activeCardId)
        val messageFiltered = SpeechTextFilter.filter(messageToSpeak)
        if (messageFiltered.isBlank()) {
            AppLog.debug("ChatViewModel", "contentfornull，skiprequest")
            return
        }
        // The result may be a `Boolean` or a `Result`, so success means `true` or a successful
        // `Result`; a null from `?.` counts as failure.
        val success = voiceProvider?.speak(messageFiltered, interrupt = interrupt).let { it == true || (it as? Result<*>)?.isSuccess == true }
        if (!success) {
            uiStateDelegate.showToast(context.getString(R.string.chat_speak_failed))
        }
    } catch (e: CancellationException) {
        // Rethrown so cancellation is not shown as a speak failure toast.
        throw e
    } catch (e: Exception) {
        AppLog.errorWithThrowable("ChatViewModel", "messagefailed", e)
        val detail = e.message ?: "Unknown error"
        uiStateDelegate.showToast(context.getString(R.string.chat_speak_message_failed, detail))
    }
}
