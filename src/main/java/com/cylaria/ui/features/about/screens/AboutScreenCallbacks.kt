package com.cylaria.ui.features.about.screens

import com.cylaria.core.application.CylariaApplication
import com.cylaria.data.preferences.PreferenceKeys
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Stores a layout padding: kind 16 the settings button's end padding, else the chat area's. */
class AboutScreenCallbacks(
    private val scope: CoroutineScope,
    private val prefs: PreferenceKeys,
    private val kind: Int
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        val name = if (kind == 16) "chat_settings_button_end_padding" else "chat_area_horizontal_padding"
        scope.launch { PreferencesManager.getInstance(CylariaApplication.instance).saveLayoutPadding(name, value) }
    }
}
