/*
 * Resets the environment: it cancels any running view-model job, stops an active server and clears
 * the cache, keeping installing true until it ends. Progress and the outcome go to cacheSize, the
 * same state the size calculation writes.
 */
package com.cylaria.terminal.ui

import com.cylaria.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResetEnvironmentCoroutine(private val viewModel: SettingsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.installing.value = true
        
        // Joining waits for the cancelled job to finish, so anything it writes while ending, such
        // as a cancelled label, lands before the resetting text rather than over it.
        viewModel.job?.let { currentJob ->
            if (currentJob.isActive) {
                currentJob.cancel()
                try {
                    currentJob.join()
                } catch (e: Exception) {
                    // A failure of the cancelled job does not stop the reset
                }
            }
        }
        
        viewModel.cacheSize.value = viewModel.appContext().getString(R.string.environment_resetting)
        
        try {
            val currentSettings = viewModel.settings
            // As in the delete flow, only a non-null server reporting not stopped is stopped.
            if (currentSettings.server?.isStopped == false) {
                withContext(Dispatchers.IO) {
                    currentSettings.stopServer()
                }
                
                viewModel.refreshStatus()
            }
            
            withContext(Dispatchers.IO) {
                viewModel.storageHelper.clearCache()
            }
            
            viewModel.cacheSize.value = viewModel.appContext().getString(R.string.environment_reset_complete)
        } catch (e: Exception) {
            // Cancellation is rethrown; the finally block still resets installing.
            if (e is CancellationException) throw e
            viewModel.cacheSize.value = viewModel.appContext().getString(R.string.environment_reset_failed, e.message ?: "")
        } finally {
            viewModel.installing.value = false
        }
    }

}
