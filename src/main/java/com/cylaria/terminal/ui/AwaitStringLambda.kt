/*
 * Suspends the caller until the deferred completes and returns its string, ignoring the scope
 * argument.
 */
package com.cylaria.terminal.ui

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

class AwaitStringLambda(private val deferred: CompletableDeferred<String>) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String = deferred.await()
}
