/*
 * Concurrent invocations suspend on BackupMutex.mutex until the current holder unlocks, so
 * zipBackup calls made through this class never overlap.
 */
package com.cylaria.data.backup

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import java.io.File

// Writes the backup zip while holding the shared backup lock.
class ZipBackupLambda(
    private val context: Context,
    private val zipFile: File
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val mutex: Mutex = BackupMutex.mutex
        // Releasing in finally means a failing zipBackup cannot leave other backup callers
        // suspended.
        mutex.lock(null)
        try {
            zipBackup(this.context, this.zipFile)
        } finally {
            mutex.unlock(null)
        }
    }
}
