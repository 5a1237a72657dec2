/*
 * Each invocation launches one of two suspend effects in the given scope, passing both flags and
 * the preferences manager, and returns without waiting. Kind 0 picks EditingCardRefreshEffect and
 * any other value picks DeleteCharacterCardEffect2.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchActionOnInvoke(
    private val scope: CoroutineScope,
    private val state: MutableState<Boolean>,
    private val preferences: PreferencesManager,
    private val editing: MutableState<Boolean>,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> scope.launch { EditingCardRefreshEffect(state, preferences, editing) }
            else -> scope.launch { DeleteCharacterCardEffect2(state, preferences, editing) }
        }
    }
}
