package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

/**
 * Sets the chat style back to "bubble"; no other preference is passed.
 */
internal suspend fun ResetBubbleStyleAction(preferencesManager: PreferencesManager) {
    preferencesManager.updatePreferences(
        chatStyle = "bubble"
    )
}
