/*
 * Runs one settings action chosen by actionId: 0 opens a web page in a browser, and the other
 * values launch a coroutine in viewModelScope.
 */
package com.cylaria.terminal.ui

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import kotlinx.coroutines.launch

class ScreenActionHandler2(
    private val viewModel: SettingsViewModel,
    private val actionId: Int,
) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            0 -> {
                val context = viewModel.hostInfo.context
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://code.example/terminal"))
                    // The flag is needed when the context is not an Activity, since such a context
                    // cannot otherwise start one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    BrainHelpers.showToast(context, R.string.cannot_open_browser, context, 0)
                }
            }
            1 -> {
                // The previous size calculation is cancelled first, so at most one tracked in job
                // runs at a time.
                viewModel.job?.cancel()
                viewModel.job = viewModel.viewModelScope.launch(block = CacheSizeCoroutine(viewModel))
            }

            // This launch is neither tracked nor cancelled, so repeated calls can run several at
            // once.
            2 -> viewModel.viewModelScope.launch(block = StopFtpServerLambda(viewModel))
            else -> viewModel.viewModelScope.launch(block = ZipBackupHelper(viewModel))
        }
    }
}
