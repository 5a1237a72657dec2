/*
 * One function object that does one of three jobs, picked by kind. Kind 0 returns a copy of a
 * ModelConfig with its function bindings set from flag and payload. Kind 2 returns a copy with the
 * API key pool set. Any other kind tints a View's foreground. The input and payload are cast
 * according to kind, so a mismatched pairing throws ClassCastException.
 */
package com.cylaria.data.preferences

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import com.cylaria.data.model.ModelConfig
import com.cylaria.ui.features.settings.screens.SettingsScreens

class ViewConfigAction(
    private val flag: Boolean,
    private val payload: Any?,
    private val kind: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    /** Sets a config's API key pool switch and keys (kind 2). */
    constructor(useApiKeyPool: Boolean, apiKeys: List<com.cylaria.data.model.ApiKeyEntry>) : this(useApiKeyPool, apiKeys, 2)

    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> (o as ModelConfig).copy(
            functionBindingsEnabled = flag,
            functionBindings = payload as List<FunctionBinding>,
        )
        2 -> (o as ModelConfig).copy(useMultipleApiKeys = flag, apiKeyPool = payload as List<com.cylaria.data.model.ApiKeyEntry>)
        else -> {
            val alphaRef = payload as androidx.compose.runtime.MutableState<*>
            val view = o as View
            // flag picks a white (255) or black (0) overlay. Its alpha is (1 − alphaOf) × 255,
            // truncated; for example, alphaOf 0.75 gives 63.
            val v = when (flag) {
                true -> 255
                else -> 0
            }
            view.foreground =
                ColorDrawable(Color.argb(((1 - SettingsScreens.alphaOf(alphaRef)) * 255).toInt(), v, v, v))
            // This branch returns Unit rather than the view.
            Unit
        }
    }
}
