/*
 * Reads the font configuration from FontConfigManager in a suspend call and writes it into a
 * Compose state, which recomposes anything reading it.
 */
package com.cylaria.terminal.ui

import androidx.compose.runtime.MutableState
import com.cylaria.terminal.utils.FontConfigManager

class FontConfigLoader(
    private val fontConfigManager: FontConfigManager,
    private val fontConfig: MutableState<FontConfig?>
) {
    suspend fun load() {
        val config = fontConfigManager.loadFontConfig()
        fontConfig.value = config
    }
}
