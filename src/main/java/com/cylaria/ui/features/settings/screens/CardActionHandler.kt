/*
 * Turns one callback value into a coroutine on the held scope, with a fixed kind choosing the job:
 * kind 0 refreshes a card, and any other kind runs a save lambda with success reporting.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.CharacterCardManager
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CardActionHandler(
    private val scope: CoroutineScope,
    private val characterCardManager: CharacterCardManager,
    private val refreshState: MutableState<Any?>,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 requires a String card id; any other value throws ClassCastException
                // here.
                val cardId = value as String
                scope.launch { cardRefreshCoroutine(characterCardManager, cardId, refreshState as MutableState<Int>) }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val saveAction = value as () -> Unit
                // The wrapper object itself is passed as the launch block.
                scope.launch(block = SaveAndShowSuccessLambda(saveAction, characterCardManager, refreshState as MutableState<Boolean>))
            }
        }
    }
}
