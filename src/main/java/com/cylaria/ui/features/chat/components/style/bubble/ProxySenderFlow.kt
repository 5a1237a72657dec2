/*
 * Resolves the sender flow for a proxy sender name. It uses PreferencesManager's flow for the
 * matching character card's name, or the default flow when no card matches.
 */
package com.cylaria.ui.features.chat.components.style.bubble

import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class ProxySenderFlow(
    private val characterCardManager: CharacterCardManager,
    private val proxySenderName: String?,
    private val preferencesManager: PreferencesManager
) {
    suspend operator fun invoke(scope: CoroutineScope): Flow<String> {
        // proxySenderName must be non-null when invoke runs; otherwise the !! throws
        // NullPointerException before any lookup.
        val card = characterCardManager.findCard(proxySenderName!!)
        return if (card != null) {
            preferencesManager.senderFlowFor(card.name)
        } else {
            preferencesManager.defaultSenderFlow
        }
    }
}
