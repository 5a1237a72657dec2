/*
 * Renders one settings section as lazy-list item content, chosen by kind: 0 gives the model
 * settings section, 1 the model parameters section, and anything else the API key pool section.
 * Each section gets the model, the config manager and a callback. The callback wraps the scope,
 * the editing and visible states and a mode number, and is kept in the composition's remembered
 * slot so that recompositions reuse it.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.ui.features.demo.screens.ShizukuPermissionCallback
import com.cylaria.ui.features.settings.sections.ParameterSectionsKt
import kotlinx.coroutines.CoroutineScope

class SettingsItemContent(
    private val model: ModelConfig,
    private val preferences: ConfigManager,
    private val scope: CoroutineScope,
    private val editing: MutableState<String?>,
    private val visible: MutableState<Boolean>,
    private val kind: Int,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        item: LazyItemScope,
        composer: Composer,
        flags: Int,
    ) {
        // Nothing changed and the composer may skip this item.
        if ((flags and 0x11) == 16 && composer.skipping) {
            // For example, flags 0x10 passes the mask test, and while the composer is skipping the
            // previous output stays. Flags 0x11 or 0 fall through and the section is composed
            // again.
            composer.skipToGroupEnd()
            return
        }
        when (kind) {
            0 ->
                SettingsScreens.ModelSettingsSection(
                    model,
                    preferences,
                    scope,
                    rememberCallback(composer, 3),
                    composer,
                    0,
                )

            1 ->
                ParameterSectionsKt.ModelParametersSection(
                    model,
                    preferences,
                    rememberCallback(composer, 4),
                    composer,
                    0,
                )

            else ->
                ParameterSectionsKt.ApiKeyPoolSection(
                    model,
                    preferences,
                    rememberCallback(composer, 1),
                    composer,
                    0,
                )
        }
    }

    // Reuses the remembered callback until the scope changes.
    private fun rememberCallback(
        composer: Composer,
        mode: Int,
    ): ShizukuPermissionCallback {
        // The scope is compared by identity with the one recorded on the previous composition.
        // Only the scope, not mode or the two states, can force a new callback.
        val changed = composer.changedInstance(scope)
        val remembered = composer.rememberedValue()
        // Composer.Empty marks a slot that holds nothing yet, as on first composition.
        if (changed || remembered === Composer.Empty) {
            val callback = ShizukuPermissionCallback(scope, editing, visible, mode)
            composer.updateRememberedValue(callback)
            return callback
        }
        return remembered as ShizukuPermissionCallback
    }
}
