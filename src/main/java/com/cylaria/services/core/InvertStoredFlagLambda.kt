/*
 * Builds a coroutine block that flips isExpanded, writing the new value to the API data store
 * before it changes the in-memory state.
 */
package com.cylaria.services.core

import app.core2.ZipUtils
import com.cylaria.data.preferences.ApiDataStore
import com.cylaria.data.preferences.SetEnabledPreferenceEdit
import kotlinx.coroutines.CoroutineScope

/**
 * If the preference write throws, isExpanded keeps its old value, because it is assigned only
 * after the write.
 */
fun ChatStateHolder.invertStoredFlag(): suspend CoroutineScope.() -> Unit = {
    val next = !isExpanded.value
    ZipUtils.updatePreferences(ApiDataStore.getApiDataStore2(chatPreferences.context), SetEnabledPreferenceEdit(next, null))
    isExpanded.value = next
}
