/*
 * Suspends, passing each emitted preferences value to onCacheUpdated.
 */
package com.cylaria.services.core

private suspend inline fun ChatStateHolder.CacheFlowCollector() = chatPreferences.flow.collect { onCacheUpdated(it) }
