package com.cylaria.ui.features.settings.screens

import androidx.datastore.preferences.core.edit
import com.cylaria.data.preferences.WaifuPreferences
import com.cylaria.data.preferences.getWaifuDataStore2

/** Saves the waifu settings' "disable action emoticons" switch. */
class SaveWaifuEnabled(
    private val waifuPreferences: WaifuPreferences,
    private val enabled: Boolean,
) : suspend () -> Unit {
    override suspend fun invoke() {
        getWaifuDataStore2(waifuPreferences.context).edit { it[WaifuPreferences.disableActionEmoticonsKey] = enabled }
    }
}

/** Saves the waifu settings' selfie switch through [SetWaifuEnabledAction2]. */
class SetWaifuSelfieEnabled(
    private val waifuPreferences: WaifuPreferences,
    private val enabled: Boolean,
) : suspend () -> Unit {
    override suspend fun invoke() = SetWaifuEnabledAction2(waifuPreferences, enabled)
}

/** Saves the typing delay (milliseconds a character) the typing speed slider gives. */
class SetWaifuFloatValue(
    private val waifuPreferences: WaifuPreferences,
    private val value: Float,
) : suspend () -> Unit {
    override suspend fun invoke() = WaifuDelaySaveAction(value, waifuPreferences)
}

/** The typing speed slider's handler: the waifu settings' change handler (kind 5, the delay). */
typealias TypingSpeedChangeHandler = PreferenceChangeHandler
