package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A switch of [AppearanceCardContent]: shows the new value in its state, saves it as the setting
 * its kind names (6 follow the system theme, 14 force the app bar content colour, 15 transparent
 * chat header, 16 header overlay mode, 17 bubble avatars) and then calls onChange.
 */
class ThemeChoiceLambda(
    private val kind: Int, private val state: MutableState<*>, private val preferences: PreferencesManager,
    private val scope: CoroutineScope, private val onChange: () -> Unit
) : (Boolean) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(checked: Boolean) {
        (state as MutableState<Boolean>).value = checked
        scope.launch {
            when (kind) {
                6 -> preferences.updatePreferences(useSystemTheme = checked)
                14 -> preferences.updatePreferences(forceAppBarContentColor = checked)
                15 -> preferences.updatePreferences(chatHeaderTransparent = checked)
                16 -> preferences.updatePreferences(chatHeaderOverlayMode = checked)
                else -> preferences.updatePreferences(bubbleShowAvatar = checked)
            }
            onChange()
        }
    }
}

/**
 * A choice row of [AppearanceCardContent]: shows its value in the state, saves it as the setting
 * its kind names (2 to 4 the theme light, dark or amoled, 16 and 17 the app bar content colour
 * light or dark, 18 and 19 the chat style cursor or bubble) and then calls onChange.
 */
class ChatStyleSelectionHandler(
    private val kind: Int, private val state: MutableState<*>, private val preferences: PreferencesManager,
    private val scope: CoroutineScope, private val onChange: () -> Unit
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val value = when (kind) {
            2, 16 -> "light"
            3, 17 -> "dark"
            4 -> "amoled"
            18 -> "cursor"
            else -> "bubble"
        }
        (state as MutableState<String>).value = value
        scope.launch {
            when (kind) {
                2, 3, 4 -> preferences.updatePreferences(themeMode = value)
                16, 17 -> preferences.updatePreferences(appBarContentColorMode = value)
                else -> preferences.updatePreferences(chatStyle = value)
            }
            onChange()
        }
    }
}
