package com.cylaria.ui.features.settings.sections

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import com.cylaria.data.model.ProviderType
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.ui.features.chat.screens.getDefaultApiKey

/** The API settings' helpers that the provider picker (DisplayStateLambda) calls. */
object ApiSettingsSaver {
    /** The key a provider comes with: the default API key, which is the same for every provider. */
    fun keyOf(type: ProviderType): String = ApiPreferences.getDefaultApiKey()

    /**
     * A settings row: [title] with [subtitle] under it and, where [showSwitch], a switch at
     * [switchState] that hands its new state to [onSwitchToggle].
     */
    @JvmStatic
    @androidx.compose.runtime.Composable
    fun content(title: String, subtitle: String, switchState: Boolean, onSwitchToggle: callbacks.UnaryFunction, showSwitch: Boolean = true) {
        androidx.compose.foundation.layout.Row(
            modifier = androidx.compose.ui.Modifier.fillMaxWidth().padding(vertical = 8.dp),
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
        ) {
            androidx.compose.foundation.layout.Column(modifier = androidx.compose.ui.Modifier.weight(1f)) {
                androidx.compose.material3.Text(title, style = androidx.compose.material3.MaterialTheme.typography.bodyLarge)
                androidx.compose.material3.Text(subtitle, style = androidx.compose.material3.MaterialTheme.typography.bodySmall)
            }
            if (showSwitch) {
                androidx.compose.material3.Switch(checked = switchState, onCheckedChange = { onSwitchToggle.invoke(it) })
            }
        }
    }
}
