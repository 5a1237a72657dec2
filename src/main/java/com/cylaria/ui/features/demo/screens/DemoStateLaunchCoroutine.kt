/*
 * Launches the state holder's own block from a view model: demoStateLaunch reads the holder, then
 * starts StateLaunchLambda in that holder's scope and returns without waiting for it.
 */
package com.cylaria.ui.features.demo.screens

import android.content.Context
import com.cylaria.ui.features.demo.state.StateLaunchLambda
import com.cylaria.ui.features.demo.viewmodel.DemoViewModel
import kotlinx.coroutines.launch

/** Launches a coroutine in the state holder's scope. */
suspend inline fun demoStateLaunch(viewModel: DemoViewModel, context: Context) {
    val stateHolder = viewModel.stateHolder
    stateHolder.scope.launch(block = StateLaunchLambda(stateHolder, null))
}
