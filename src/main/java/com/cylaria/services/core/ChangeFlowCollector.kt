/*
 * Suspends, passing each emitted preferences change to onChangesUpdated.
 */
package com.cylaria.services.core

private suspend inline fun ChatStateHolder.ChangeFlowCollector() = chatPreferences.changes.collect { onChangesUpdated(it) }
