package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.PreferencesManager

/**
 * The apply button of [ThemeSettingsContent] (enabled once both URIs are filled in): turns the
 * video background on over the image URI, marks it in use and clears the status.
 */
internal suspend fun handleUseDynamicImage(
    useBackgroundImage: MutableState<Boolean>,
    status: MutableState<String?>,
    imageUri: MutableState<String>,
    videoUri: MutableState<String>,
    selection: MutableState<*>,
    context: Context
) {
    PreferencesManager.getInstance(context).updatePreferences(
        useBackgroundImage = true, backgroundImageUri = imageUri.value.trim(), backgroundMediaType = "video"
    )
    useBackgroundImage.value = true
    status.value = null
}
