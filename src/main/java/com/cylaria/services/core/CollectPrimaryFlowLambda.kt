/*
 * Returns a coroutine block that collects the repository's primary flow, passing each value to a
 * MemoryListFlow built with this ChatCore and tag 1.
 */
package com.cylaria.services.core

import kotlinx.coroutines.CoroutineScope

private fun ChatCore.collectPrimaryFlow(): suspend CoroutineScope.() -> Unit = {
    chatRepository.primaryFlow.collect(MemoryListFlow(secondary = this@collectPrimaryFlow, tertiary = 1))
}
