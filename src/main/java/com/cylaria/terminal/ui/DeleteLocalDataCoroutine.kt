/*
 * Stops an active server and then clears the storage cache, writing each stage as text to the view
 * model's searchQuery state. The blocking calls run on Dispatchers.IO, and the status refresh runs
 * after the IO block returns.
 */
package com.cylaria.terminal.ui

import com.cylaria.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteLocalDataCoroutine(private val viewModel: SettingsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.searchQuery.value = viewModel.appContext().getString(R.string.local_first_data_deletion_in_progress)
        
        try {
            val currentSettings = viewModel.settings
            // Comparing with false skips both a null server and one already stopped.
            if (currentSettings.server?.isStopped == false) {
                withContext(Dispatchers.IO) {
                    currentSettings.stopServer()
                }
                
                // Refreshing here lets the status show the stopped server before the cache is
                // cleared.
                viewModel.refreshStatus()
            }
            
            withContext(Dispatchers.IO) {
                viewModel.storageHelper.clearCache()
            }
            
            viewModel.searchQuery.value = viewModel.appContext().getString(R.string.local_first_data_deletion_success)
        } catch (e: Exception) {
            // Cancellation propagates rather than showing as a failure; any other error appends
            // the failure text, with an empty detail when the message is null.
            if (e is CancellationException) throw e
            viewModel.searchQuery.value = viewModel.appContext().getString(R.string.local_first_data_deletion_in_progress) + " " + viewModel.appContext().getString(R.string.environment_reset_failed, e.message ?: "")
        }
    }

}
