/*
 * Saves the speech settings form in one pass: it checks the HTTP TTS headers JSON, writes the TTS
 * and STT configuration into the speech DataStore, and then resets the cached TTS and
 * speech-to-text services. Two Compose states report progress to the screen: isSaving is true
 * while the work runs, and saveMessage holds the success or error text, which is cleared again
 * after 3000 ms. The adapter class takes its states as an untyped vararg and casts each one by its
 * position, so callers must pass them in exactly the order the function's parameters list them.
 */
package com.cylaria.ui.features.settings.screens

import androidx.datastore.preferences.core.edit
import com.cylaria.R
import com.cylaria.api.speech.RecognizerFactory
import com.cylaria.api.speech.ServiceType
import com.cylaria.api.voice.TtsServiceType
import com.cylaria.api.voice.TtsWarmupTask
import com.cylaria.data.preferences.HttpConfig
import com.cylaria.data.preferences.ServiceConfigWriter
import com.cylaria.data.preferences.SpeechPreferences
import com.cylaria.data.preferences.SttHttpConfig
import com.cylaria.data.preferences.VoiceSettingsSaveEdit
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import tts.TtsServiceCache

// Save all speech settings (TTS, STT, and Cleaner)
suspend fun SaveSpeechSettingsAction (context : android.content.Context, prefs : SpeechPreferences, ttsCleanerRegexs : SnapshotStateList<TtsCleanerRegex>, isSaving : MutableState<Boolean>, saveMessage : MutableState<String?>, ttsServiceType : MutableState<TtsServiceType>, ttsHeaders : MutableState<String>, ttsUrlTemplate : MutableState<String>, ttsApiKey : MutableState<String>, ttsHttpMethod : MutableState<String>, ttsRequestBody : MutableState<String>, ttsContentType : MutableState<String>, ttsVoiceId : MutableState<String>, ttsModel : MutableState<String>, ttsSpeechRate : MutableState<Number>, ttsPitch : MutableState<Number>, sttEndpointUrl : MutableState<String>, sttApiKey : MutableState<String>, sttModelName : MutableState<String>, sttServiceType : MutableState<ServiceType>) : Unit {

    // CancellationException is rethrown so that coroutine cancellation still propagates; any other
    // exception becomes an error message instead of reaching the caller.
    try
    {
        isSaving.value = true
        // Any message left over from an earlier save is cleared before this save starts.
        saveMessage.value = null

        // Parse headers JSON
        var parsedHeaders: Map<String, String> = emptyMap()
        // Headers are parsed only for HTTP_TTS, so every other service type is saved with an empty
        // header map.
        if (ttsServiceType.value == TtsServiceType.HTTP_TTS) {
            // A parse failure is accepted only when the text is blank, and then the headers stay
            // an empty map. Text such as "abc" throws the localized headers error before any
            // DataStore write, so no settings are saved at all.
            try { parsedHeaders = Json.decodeFromString(ttsHeaders.value ) }
            catch (e: Exception) { if (!ttsHeaders.value.isBlank() && ttsHeaders.value != "{}") throw IllegalArgumentException(context.getString(R.string.speech_services_http_headers_error)) }
        }
        // Create HTTP config from settings
        val httpConfig = HttpConfig(
            urlTemplate = ttsUrlTemplate.value,
            apiKey = ttsApiKey.value,
            headers = parsedHeaders,
            method = ttsHttpMethod.value,
            body = ttsRequestBody.value,
            contentType = ttsContentType.value,
            voiceId = ttsVoiceId.value,
            modelId = ttsModel.value
        )

        // Save TTS settings
        prefs.dataStore.edit( VoiceSettingsSaveEdit(serviceType = ttsServiceType.value, cleanerRegexs = ttsCleanerRegexs.toList(), speechRate = ttsSpeechRate.value.toFloat(), pitch = ttsPitch.value.toFloat(), httpConfig = httpConfig ))

        // Create STT config
        val config = SttHttpConfig(
            endpointUrl = sttEndpointUrl.value,
            apiKey = sttApiKey.value,
            modelName = sttModelName.value
        )

        // Save STT settings
        prefs.dataStore.edit(ServiceConfigWriter(serviceType = sttServiceType.value, httpConfig = config)::invoke)

        // Reset the cached TTS service
        runBlocking(block = TtsWarmupTask())
        // The cached TTS service is cleared only after both DataStore edits have succeeded, so if
        // either edit throws, the old cached service stays in place.
        TtsServiceCache.service = null
        TtsServiceCache.serviceType = null

        // Shut down and clear the cached speech-to-text service
        try { RecognizerFactory.currentService?.shutdown() }
        catch (e: Exception) { /* shutdown errors are ignored */ }
        // Because shutdown errors are swallowed, the cached recognizer and its type are always
        // cleared once this point is reached.
        RecognizerFactory.currentService = null
        RecognizerFactory.currentServiceType = null

        // After this message is set, the finally block waits 3000 ms and then clears it; the inner
        // finally still clears it if that delay is cancelled.
        saveMessage.value = context.getString(R.string.speech_services_save_success)

    }
    catch (e: CancellationException) { throw e }
    catch (e: Exception) {
        // An exception with no message is shown as "Unknown error" inside the formatted error
        // string.
        val error = e.message ?: "Unknown error"
        saveMessage.value = context.getString(R.string.speech_services_save_error, error)
    }
    finally { isSaving.value = false; try { delay(3000) } finally { saveMessage.value = null } }

}

/**
 * The suspend block the packages page's SaveSpeechSettingsLauncher builds from its untyped states and
 * launches: it runs [SaveSpeechSettingsAction] with each state as the type that function reads.
 */
@Suppress("UNCHECKED_CAST")
class SaveSpeechSettingsAction(
    private val context: android.content.Context, private val prefs: SpeechPreferences, private val ttsCleanerRegexs: SnapshotStateList<*>,
    private vararg val states: MutableState<*>
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) {
        // The casts are unchecked, so a state passed at the wrong index only fails with a
        // ClassCastException when its value is read; with fewer than 17 states, the call throws an
        // index error.
        SaveSpeechSettingsAction(
            context, prefs, ttsCleanerRegexs as SnapshotStateList<TtsCleanerRegex>, states[0] as MutableState<Boolean>, states[1] as MutableState<String?>,
            states[2] as MutableState<TtsServiceType>, states[3] as MutableState<String>, states[4] as MutableState<String>, states[5] as MutableState<String>,
            states[6] as MutableState<String>, states[7] as MutableState<String>, states[8] as MutableState<String>, states[9] as MutableState<String>,
            states[10] as MutableState<String>, states[11] as MutableState<Number>, states[12] as MutableState<Number>, states[13] as MutableState<String>,
            states[14] as MutableState<String>, states[15] as MutableState<String>, states[16] as MutableState<ServiceType>
        )
    }
}
