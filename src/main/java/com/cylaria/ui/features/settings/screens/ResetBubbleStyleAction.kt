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

/** The suspend block the settings page's Java actions build and launch: it runs [ResetBubbleStyleAction]. */
class ResetBubbleStyleAction(private val preferencesManager: PreferencesManager, completion: kotlin.coroutines.Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() {
        ResetBubbleStyleAction(preferencesManager)
    }
}
