/*
 * Returns a coroutine block that collects the repository's secondary flow, passing each value to a
 * MemoryListFlow built with this ChatCore and tag 2.
 */
package com.cylaria.services.core

import kotlinx.coroutines.CoroutineScope

private fun ChatCore.collectSecondaryFlow(): suspend CoroutineScope.() -> Unit = {
    chatRepository.secondaryFlow.collect(MemoryListFlow(secondary = this@collectSecondaryFlow, tertiary = 2))
}
