package com.cylaria.ui.features.packages.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.SpeechPreferences
import com.cylaria.ui.features.settings.screens.SaveSpeechSettingsAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Builds a new SaveSpeechSettingsAction on every call and launches it in scope. The seventeen
 * states are forwarded in the order given, so that order must match the action's parameters.
 */
class SaveSpeechSettingsLauncher(
    private val scope: CoroutineScope,
    private val context: Context,
    private val preferences: SpeechPreferences,
    private val ttsCleanerRegexs: androidx.compose.runtime.snapshots.SnapshotStateList<*>,
    private val isSaving: MutableState<*>,
    private val saveMessage: MutableState<*>,
    private val ttsServiceType: MutableState<*>,
    private val ttsHeaders: MutableState<*>,
    private val ttsUrlTemplate: MutableState<*>,
    private val ttsApiKey: MutableState<*>,
    private val ttsHttpMethod: MutableState<*>,
    private val ttsRequestBody: MutableState<*>,
    private val ttsContentType: MutableState<*>,
    private val ttsVoiceId: MutableState<*>,
    private val ttsModel: MutableState<*>,
    private val ttsSpeechRate: MutableState<*>,
    private val ttsPitch: MutableState<*>,
    private val sttEndpointUrl: MutableState<*>,
    private val sttApiKey: MutableState<*>,
    private val sttModelName: MutableState<*>,
    private val sttServiceType: MutableState<*>
) : () -> Unit {
    override fun invoke() {
        val saveAction = SaveSpeechSettingsAction(
            context,
            preferences,
            ttsCleanerRegexs,
            isSaving,
            saveMessage,
            ttsServiceType,
            ttsHeaders,
            ttsUrlTemplate,
            ttsApiKey,
            ttsHttpMethod,
            ttsRequestBody,
            ttsContentType,
            ttsVoiceId,
            ttsModel,
            ttsSpeechRate,
            ttsPitch,
            sttEndpointUrl,
            sttApiKey,
            sttModelName,
            sttServiceType
        )
        scope.launch(block = saveAction)
    }
}
