package com.cylaria.services.core

import android.content.Context
import com.cylaria.R
import com.cylaria.data.backup.BackupRestoreHelper
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/** The chat screen's manual backup of the chat database; one at a time. */
class BackupManager(
    private val context: Context,
    val coroutineScope: CoroutineScope,
    private val onError: (String) -> Unit
) {
    private val running = MutableStateFlow(false)
    val isRunning: StateFlow<Boolean> = running.asStateFlow()

    suspend fun createBackup() {
        if (running.value) return
        running.value = true
        try {
            withContext(Dispatchers.IO) { BackupRestoreHelper.createBackup(context, true) }
        } catch (e: Exception) {
            AppLog.errorWithThrowable("BackupManager", "manual backup failed", e)
            onError(context.getString(R.string.chat_backup_failed, e.message ?: ""))
        } finally {
            running.value = false
        }
    }
}
