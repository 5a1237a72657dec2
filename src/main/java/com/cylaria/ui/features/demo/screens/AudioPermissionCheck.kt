/*
 * Reads whether RECORD_AUDIO is granted for the context and writes the result into the given
 * Compose state; 0 is the platform's granted result code.
 */
package com.cylaria.ui.features.demo.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat

internal fun checkAudioPermission(
    context: Context,
    hasMicrophonePermission: MutableState<Boolean>
) {
    hasMicrophonePermission.value =
        ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == 0
}
