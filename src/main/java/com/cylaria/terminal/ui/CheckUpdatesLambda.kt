/*
 * Runs an update check for the settings screen. It posts a checking message, runs UpdateCheckTask
 * on the IO dispatcher and turns the result into a status string and the refreshing flag. Only an
 * available update sets refreshing to true; being up to date or failing clears it.
 */
package com.cylaria.terminal.ui

import com.cylaria.R
import com.cylaria.terminal.utils.ErrorState
import com.cylaria.terminal.utils.UpToDate
import com.cylaria.terminal.utils.UpdateAvailable
import com.cylaria.terminal.utils.UpdateCheckTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckUpdatesLambda(private val viewModel: SettingsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = viewModel.appContext()
        // This is set before the switch to IO, so the message shows for the whole check.
        viewModel.updateStatus.value = context.getString(R.string.checking_updates)

        // withContext suspends this coroutine until the task returns on the IO dispatcher.
        val result = withContext(Dispatchers.IO, UpdateCheckTask(viewModel.hostInfo, true))

        when (result) {
            is UpdateAvailable -> {
                viewModel.updateStatus.value = context.getString(
                    R.string.update_available,
                    result.latestVersion, result.downloadUrl
                )
                viewModel.refreshing.value = true
            }
            is UpToDate -> {
                viewModel.updateStatus.value = context.getString(
                    R.string.up_to_date,
                    result.version
                )
                viewModel.refreshing.value = false
            }
            is ErrorState -> {
                viewModel.updateStatus.value = context.getString(
                    R.string.update_check_failed,
                    result.message
                )
                viewModel.refreshing.value = false
            }
        }
    }
}
