package com.cylaria.data.backup

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.WaifuPreferences
import com.cylaria.ui.features.settings.screens.SaveWaifuTextAction
import com.cylaria.ui.permissions.PermissionState
import com.cylaria.ui.permissions.ToolPermissionSystem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A field's change handler, by [kind]:
 * - 27, the tool-permission card's global switch (PermissionSwitchContent): shows the chosen
 *   level at once and stores it as the master switch;
 * - 29, the selfie card's appearance prompt field (SkillCardContent): keeps the typed text in the
 *   state and hands the callback the action that saves it as the selfie prompt, as
 *   PreferenceChangeHandler does for the card's switch.
 */
class LambdaDispatcher private constructor(
    private val target: Any?,
    private val state: MutableState<*>,
    private val store: Any?,
    val kind: Int,
) : (Any?) -> Unit {
    constructor(callback: Function1<*, *>, state: MutableState<String>, preferences: WaifuPreferences, kind: Int) :
        this(callback as Any?, state, preferences, kind)

    constructor(scope: CoroutineScope, state: MutableState<PermissionState>, permissions: ToolPermissionSystem, kind: Int) :
        this(scope as Any?, state, permissions, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        (state as MutableState<Any?>).value = value
        if (kind == 27) {
            (target as CoroutineScope).launch { (store as ToolPermissionSystem).saveMasterSwitch(value as PermissionState) }
        } else {
            val save: suspend () -> Unit = { SaveWaifuTextAction(store as WaifuPreferences, value as String)() }
            (target as (Any?) -> Any?).invoke(save)
        }
    }
}
