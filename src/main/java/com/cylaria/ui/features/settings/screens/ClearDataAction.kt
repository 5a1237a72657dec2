package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The click on a colour swatch of the theme colours (the workspace list rows' variant 1): the
 * swatch becomes the custom primary or secondary colour, as [selectedState] names the one being
 * chosen, and custom colours are turned on.
 */
class ClearDataAction(
    private val scope: CoroutineScope,
    private val color: Long,
    private val preferencesManager: PreferencesManager,
    private val selectedState: MutableState<Any?>,
    private val dialogState: MutableState<Any?>,
) : () -> Unit {
    override fun invoke() {
        val argb = color.toInt()
        when (selectedState.value) {
            "primary" -> scope.launch { preferencesManager.saveAppearance(customPrimaryColor = argb, useCustomColors = true) }
            "secondary" -> scope.launch { preferencesManager.saveAppearance(customSecondaryColor = argb, useCustomColors = true) }
        }
    }
}
