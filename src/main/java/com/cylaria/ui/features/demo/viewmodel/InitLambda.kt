package com.cylaria.ui.features.demo.viewmodel

import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Initializes the state holder, then always clears the loading flag on the main thread.
class InitLambda(private val viewModel: DemoViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.stateHolder.initialize()
        } catch (e: Exception) {
            AppLog.errorWithThrowable("ShizukuDemoViewModel", "Initialization error: ${e.message}", e)
        } finally {
            // Runs whether or not initialize throws; Exceptions are logged rather than rethrown,
            // so loading is cleared either way.
            withContext(Dispatchers.Main) {
                viewModel.setLoading(false)
            }
        }
    }
}
