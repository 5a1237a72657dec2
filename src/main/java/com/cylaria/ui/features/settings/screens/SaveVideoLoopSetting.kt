/*
 * Saves the video background loop flag from the given state through PreferencesManager, then shows
 * a short toast whose text reflects that same flag.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.preferences.PreferencesManager

suspend fun SaveVideoLoopSetting(
    preferencesManager: PreferencesManager,
    context: Context,
    videoBackgroundLoopInput: MutableState<Boolean>
) {
    preferencesManager.updatePreferences(videoBackgroundLoop = videoBackgroundLoopInput.value)
    // The message is chosen from the boolean. For example, true shows R.string.theme_loop_enabled
    // and false shows R.string.theme_loop_disabled.
    Toast.makeText(
        context,
        if (videoBackgroundLoopInput.value) context.getString(R.string.theme_loop_enabled) 
            else context.getString(R.string.theme_loop_disabled),
        Toast.LENGTH_SHORT
    ).show()
}
