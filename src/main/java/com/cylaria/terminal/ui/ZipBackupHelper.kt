/*
 * Starts the FTP server from a suspend call and reports progress through the view model's
 * observable busy, ftpStatus and ftpRunning states. The start runs on Dispatchers.IO. Success or
 * failure is then written back as a status string.
 */
package com.cylaria.terminal.ui

import com.cylaria.R
import com.cylaria.terminal.utils.StartFtpServerAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ZipBackupHelper(private val viewModel: SettingsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // busy is raised before any work and lowered in finally, so it is cleared on success, on a
        // false result and on a thrown exception.
        viewModel.busy.value = true
        viewModel.ftpStatus.value = viewModel.appContext().getString(R.string.ftp_server_starting)
        try {
            val settings = viewModel.settings
            // Only a true result marks the server running; a false result leaves ftpRunning
            // unchanged and shows the environment failure text.
            val success = withContext(Dispatchers.IO) { StartFtpServerAction(settings)() }
            if (success) {
                viewModel.ftpRunning.value = true
                viewModel.ftpStatus.value = settings.getStatusMessage()
            } else {
                viewModel.ftpStatus.value =
                    viewModel.appContext().getString(R.string.ftp_server_start_failed_env)
            }
        } catch (e: Exception) {
            // A thrown exception's message fills the format string, or an empty string if the
            // message is null.
            viewModel.ftpStatus.value =
                viewModel.appContext().getString(
                    R.string.ftp_server_start_failed,
                    e.message ?: "",
                )
        } finally {
            viewModel.busy.value = false
        }
    }
}
