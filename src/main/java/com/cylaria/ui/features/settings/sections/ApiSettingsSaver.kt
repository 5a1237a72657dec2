package com.cylaria.ui.features.settings.sections

import com.cylaria.data.model.ProviderType
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.ui.features.chat.screens.getDefaultApiKey

/** The API settings' helpers that the provider picker (DisplayStateLambda) calls. */
object ApiSettingsSaver {
    /** The key a provider comes with: the default API key, which is the same for every provider. */
    fun keyOf(type: ProviderType): String = ApiPreferences.getDefaultApiKey()
}
