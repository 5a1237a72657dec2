package com.cylaria.ui.features.demo.state

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// Coroutine body launched by the holder to refresh the demo state.
class StateLaunchLambda(private val holder: DemoStateHolder, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Operator invoke lets an instance be called like a suspend function.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        holder.refreshState()
    }
}
