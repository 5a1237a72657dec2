/*
 * Adapts a two-argument callback into a coroutine launch in the given scope that runs
 * ModelConfigJob and returns Unit without waiting for it. The first argument is cast to a String
 * id and the second to a Number truncated to Int, so a wrong-typed or null argument throws in the
 * caller before anything launches.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.data.model.FunctionType
import com.cylaria.data.preferences.FunctionalConfigManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ModelConfigLauncher(
    private val scope: CoroutineScope,
    private val preferences: FunctionalConfigManager,
    private val model: FunctionType,
    private val context: Context,
    private val state: MutableState<Any?>?
) : (Any?, Any?) -> Any {
    override fun invoke(arg1: Any?, arg2: Any?): Any {
        val configId = arg1 as String
        val value = (arg2 as Number).toInt()
        scope.launch {
            ModelConfigJob(
                preferences,
                model,
                configId,
                value,
                context,
                state
            )
        }

        return Unit
    }
}
