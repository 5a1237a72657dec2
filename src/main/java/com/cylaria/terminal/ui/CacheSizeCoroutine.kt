/*
 * Computes the total cache size on Dispatchers.IO and publishes progress and the result as text in
 * the view model's cacheSize state, with busy raised for the whole run. On exit it clears
 * viewModel.job, whatever the outcome.
 */
package com.cylaria.terminal.ui

import com.cylaria.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class CacheSizeCoroutine(private val viewModel: SettingsViewModel) : suspend (CoroutineScope) -> Unit {

    companion object {
        /**
         * Builds the running label: the calculating text, then the formatted partial size in
         * parentheses.
         */
        private fun reportSize(viewModel: SettingsViewModel, size: Long) {
            viewModel.cacheSize.value = viewModel.appContext().getString(R.string.cache_calculating) + " (" + viewModel.storageHelper.formatSize(size) + ")"
        }
    }

    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.busy.value = true
        viewModel.cacheSize.value = viewModel.appContext().getString(R.string.cache_calculating)

        try {
            // Each running total reported through the callback is shown through reportSize, and
            // the returned sum replaces it once formatted.
            val totalSize = withContext(Dispatchers.IO) {
                viewModel.storageHelper.calculateSize { size -> reportSize(viewModel, size) }
            }
            viewModel.cacheSize.value = viewModel.storageHelper.formatSize(totalSize)
        } catch (e: Exception) {
            // Cancellation gets its own label instead of the failure label, and is not rethrown
            // here.
            when (e) {
                is CancellationException -> viewModel.cacheSize.value = viewModel.appContext().getString(R.string.cache_calculation_cancelled)
                else -> viewModel.cacheSize.value = viewModel.appContext().getString(R.string.cache_calculation_failed)
            }
        } finally {
            // Runs on success, failure and cancellation alike, so busy cannot stay true.
            viewModel.busy.value = false
            viewModel.job = null
        }
    }

}
