/*
 * Turns a string value change into two effects. The new text is written to valueState at once.
 * Then one suspend call, picked by handlerKind, is launched on scope with otherState, the store
 * and the same value. Kinds 0 to 5 each map to their own call, and every other number falls to the
 * last branch.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SettingValueChangeHandler(
    val scope: CoroutineScope,
    val valueState: MutableState<String>,
    val otherState: MutableState<String>,
    val settingsStore: CharacterCardManager,
    val handlerKind: Int
) : (Any?) -> Any {
    /**
     * Expects a non-null String. Null throws NullPointerException and any other type throws
     * ClassCastException, both before any state is changed.
     */
    override fun invoke(p1: Any?): Any {
        val value = p1!! as String
        // Every branch writes valueState before launching, so the field shows the new value while
        // the launched work is still pending.
        when (handlerKind) {
            0 -> {
                valueState.value = value
                scope.launch { UpdateCardAction(otherState, settingsStore, value) }
            }
            1 -> {
                valueState.value = value
                scope.launch { UpdateActiveCardName(otherState, settingsStore, value) }
            }
            2 -> {
                valueState.value = value
                scope.launch { UpdateActiveCardLambda(otherState, settingsStore, value) }
            }
            3 -> {
                valueState.value = value
                scope.launch { UpdateActiveCardLambda2(otherState, settingsStore, value) }
            }
            4 -> {
                valueState.value = value
                scope.launch { SetActiveCardNameEffect(otherState, settingsStore, value) }
            }
            5 -> {
                valueState.value = value
                scope.launch { CharacterCardNameUpdater(otherState, settingsStore, value) }
            }
            else -> {
                valueState.value = value
                scope.launch { CardNameUpdater(otherState, settingsStore, value) }
            }
        }
        return Unit
    }
}
