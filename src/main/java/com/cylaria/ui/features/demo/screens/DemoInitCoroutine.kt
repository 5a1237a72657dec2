package com.cylaria.ui.features.demo.screens

import android.content.Context
import com.cylaria.ui.features.demo.state.StateLaunchLambda
import com.cylaria.ui.features.demo.viewmodel.DemoViewModel
import kotlinx.coroutines.launch

/** Launches a coroutine in the state holder's scope. */
suspend inline fun demoInit(viewModel: DemoViewModel, context: Context) {
    val stateHolder = viewModel.stateHolder
    // The job runs in the state holder's scope, so it can outlive this suspend call.
    stateHolder.scope.launch(block = StateLaunchLambda(stateHolder, null))
}

/** [demoInit] as the block that a launch runs; [continuation] is unused. */
class DemoInitCoroutine(
    private val viewModel: DemoViewModel,
    private val context: Context,
    continuation: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = demoInit(viewModel, context)
}
