package com.cylaria.data.backup

import android.content.Context
import android.net.Uri
import java.io.File

/** Restores the database from a backup zip the app wrote (see BackupRestoreHelper.createBackup). */
fun zipBackup(context: Context, file: File) {
    BackupRestoreHelper.restoreBackup(context, file)
}

/** Restores the database from a backup zip the user picked; it is copied to the cache first. */
fun zipRestore(context: Context, uri: Uri) {
    val copy = File(context.cacheDir, "room_db_restore.zip")
    try {
        context.contentResolver.openInputStream(uri).use { input ->
            requireNotNull(input) { "cannot open $uri" }
            copy.outputStream().use { input.copyTo(it) }
        }
        BackupRestoreHelper.restoreBackup(context, copy)
    } finally {
        copy.delete()
    }
}
