package com.cylaria.ui.features.settings.screens

import app.core2.ZipUtils
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.preferences.RecentColorUpdater
import com.cylaria.data.preferences.UserPreferencesStore
import kotlinx.coroutines.launch

/**
 * 异步设置整型偏好设置
 */
suspend fun setIntPreference(preferencesManager: PreferencesManager, value: Int) {
    ZipUtils.updatePreferences(UserPreferencesStore.getDataStore(preferencesManager.context), RecentColorUpdater(value))
}

/** [setIntPreference] as the coroutine block that `SettingsStateUpdater` launches. */
class SetIntPreferenceLambda(private val preferencesManager: PreferencesManager, private val value: Int) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = setIntPreference(preferencesManager, value)
}

/**
 * The save after `SettingsStateUpdater`'s six values: each value given is stored in its turn
 * through [setIntPreference], and extraState, the page's refresh count, goes up by one.
 */
class SaveAllPreferencesLambda(
    private val p1: Int?, private val p2: Int?, private val p3: Int?, private val p4: Int?, private val p5: Int?, private val p6: Int?,
    private val extraState: androidx.compose.runtime.MutableState<Int>, private val preferencesManager: PreferencesManager
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        listOfNotNull(p1, p2, p3, p4, p5, p6).forEach { setIntPreference(preferencesManager, it) }
        extraState.value = extraState.value + 1
    }
}

/** Launches block in scope and calls onDone once it has finished. */
fun launchWithCallback(scope: kotlinx.coroutines.CoroutineScope, onDone: () -> Unit, block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit) =
    scope.launch { block(); onDone() }
