/*
 * Returns a coroutine block that collects the chat settings flow from preferences, passing each
 * value to a MemoryListFlow built with this ChatCore and tag 3.
 */
package com.cylaria.services.core

import kotlinx.coroutines.CoroutineScope

private fun ChatCore.collectTertiaryFlow(): suspend CoroutineScope.() -> Unit = {
    preferences.chatSettingsFlow.collect(MemoryListFlow(secondary = this@collectTertiaryFlow, tertiary = 3))
}
