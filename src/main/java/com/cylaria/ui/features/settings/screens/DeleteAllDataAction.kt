/*
 * Wipes local app data while publishing progress text into a MutableState the UI can observe. It
 * sets a starting message, runs LocalDataCleaner.clearAllLocalData on the IO dispatcher, forwards
 * each progress string into the same state, and then replaces the text with a success or failure
 * message.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.local.LocalDataCleaner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteAllDataAction(
    private val context: Context,
    private val dataDeletionStatus: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        dataDeletionStatus.value =
            context.getString(R.string.data_deletion_progress)
        try {
            // withContext suspends until the cleaner returns, so the success message below is only
            // written after the clearing has finished.
            withContext(Dispatchers.IO) {
                LocalDataCleaner.clearAllLocalData(
                    context,
                    onProgress = { status: String ->
                        dataDeletionStatus.value = status
                    }
                )
            }
            dataDeletionStatus.value =
                context.getString(R.string.data_deletion_success)
        } catch (e: java.lang.Exception) {
            // The failure text is the pretext, a space, then the exception message, or "unknown"
            // when that message is null.
            val pretext: String = context.getString(R.string.data_deletion_failed_pretext)
            dataDeletionStatus.value =
                pretext + " " + (e.message ?: "unknown")
        }
    }
}
