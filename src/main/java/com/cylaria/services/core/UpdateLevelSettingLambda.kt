/*
 * Builds a coroutine block that writes the level to the API data store, then mirrors it into
 * gridColumns.
 */
package com.cylaria.services.core

import app.core2.ZipUtils
import com.cylaria.data.preferences.ApiDataStore
import com.cylaria.data.preferences.SetIntPreferenceLambda
import kotlinx.coroutines.CoroutineScope

/**
 * gridColumns is assigned only after the write returns, so a failing write leaves it unchanged.
 */
fun ChatStateHolder.updateLevelSetting(level: Int): suspend CoroutineScope.() -> Unit = {
    ZipUtils.updatePreferences(ApiDataStore.getApiDataStore2(chatPreferences.context), SetIntPreferenceLambda(level, null))
    gridColumns.value = level
}
