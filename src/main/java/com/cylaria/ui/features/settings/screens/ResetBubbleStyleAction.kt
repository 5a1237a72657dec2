package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

/**
 * Sets bubbleStyle back to "bubble"; no other preference is passed.
 */
private suspend fun ResetBubbleStyleAction(preferencesManager: PreferencesManager) {
    preferencesManager.updatePreferences(
        bubbleStyle = "bubble"
    )
}
