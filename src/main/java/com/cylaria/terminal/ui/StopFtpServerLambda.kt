/*
 * Stops the FTP server from a suspending callback. busy is raised and a stopping message is shown,
 * then StopFtpServerAction runs on the IO dispatcher. The status text then reports success,
 * failure or the exception message. busy is cleared in finally, so it drops on every exit path.
 */
package com.cylaria.terminal.ui

import com.cylaria.R
import com.cylaria.terminal.utils.StopFtpServerAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StopFtpServerLambda(
    private val viewModel: SettingsViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        viewModel.busy.value = true
        viewModel.ftpStatus.value = viewModel.appContext().getString(R.string.ftp_server_stopping_progress)
        try {
            val stopped = withContext(Dispatchers.IO) {
                StopFtpServerAction(viewModel.settings)()
            }
            // ftpRunning is set false only on success, and a failed stop leaves it unchanged.
            if (stopped) {
                viewModel.ftpRunning.value = false
                viewModel.ftpStatus.value = viewModel.appContext().getString(R.string.ftp_server_stopped)
            } else {
                viewModel.ftpStatus.value = viewModel.appContext().getString(R.string.ftp_server_stop_failed)
            }
        } catch (e: Exception) {
            // An exception without a message is reported with an empty string in its place.
            viewModel.ftpStatus.value = viewModel.appContext().getString(R.string.ftp_server_stop_failed_with_error, e.message ?: "")
        } finally {
            viewModel.busy.value = false
        }
    }

}
