package com.cylaria.ui.features.demo.state

import kotlinx.coroutines.CoroutineScope

// Coroutine body launched by the holder to refresh the demo state.
class StateLaunchLambda(private val holder: DemoStateHolder) {
    /**
     * Operator invoke lets an instance be called like a suspend function.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        holder.refreshState()
    }
}
