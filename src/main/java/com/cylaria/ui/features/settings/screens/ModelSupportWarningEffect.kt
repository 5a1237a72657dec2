/*
 * Sets a warning string resource when the chosen media function (image, audio or video
 * recognition) needs an input type that the current model config does not support. The warning is
 * cleared first, so every call starts from no warning and only an explicit lack of support sets
 * one.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.model.FunctionType
import com.cylaria.data.model.ModelConfigSummary
import com.cylaria.data.preferences.ConfigManager
import kotlinx.coroutines.flow.first

// File: ModelSupportWarningEffect.kt
suspend fun ModelSupportWarningEffect(
    functionType: FunctionType,
    currentConfig: ModelConfigSummary?,
    modelConfigManager: ConfigManager,
    mediaSupportWarningResId: MutableState<Int?>,
) {
    // Clearing first stops a warning left from an earlier function type or model from staying on
    // screen.
    mediaSupportWarningResId.value = null
    if (functionType != FunctionType.IMAGE_RECOGNITION &&
        functionType != FunctionType.AUDIO_RECOGNITION &&
        functionType != FunctionType.VIDEO_RECOGNITION
    ) {
        return
    }

    // With no current config, the "default" id is looked up.
    val modelId = currentConfig?.id ?: "default"
    val summary =
        try {
            // first() takes one emitted summary and stops collecting.
            modelConfigManager.getModelConfigFlow(modelId).first()
        } catch (e: Exception) {
            // If loading fails, no warning is shown, since it was already cleared.
            return
        }
    val supported =
        when (functionType) {
            FunctionType.IMAGE_RECOGNITION -> summary.supportsImage
            FunctionType.AUDIO_RECOGNITION -> summary.supportsAudio
            FunctionType.VIDEO_RECOGNITION -> summary.supportsVideo
            else -> true
        }

    if (!supported) {
        mediaSupportWarningResId.value =
            when (functionType) {
                FunctionType.IMAGE_RECOGNITION -> R.string.functional_config_warning_image_unsupported
                FunctionType.AUDIO_RECOGNITION -> R.string.functional_config_warning_audio_unsupported
                FunctionType.VIDEO_RECOGNITION -> R.string.functional_config_warning_video_unsupported
                else -> null
            }
    }
}
