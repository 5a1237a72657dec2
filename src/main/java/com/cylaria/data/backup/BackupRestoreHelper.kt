package com.cylaria.data.backup

import android.content.Context
import androidx.room.util.performSuspending
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.support.BackupDirectories
import com.cylaria.data.db.AppDatabase
import com.cylaria.util.AppLog
import java.io.File
import kotlinx.coroutines.flow.first
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/** The zip a backup wrote. */
data class BackupResult(val file: File?)

/**
 * Backs up and restores the Room database as a zip of its files, by hand or daily through
 * WorkManager (unique work "room_db_daily_backup").
 */
object BackupRestoreHelper {
    const val DAILY_BACKUP_WORK = "room_db_daily_backup"
    private const val TAG = "BackupRestoreHelper"

    fun ensureBackupDirectories(context: Context) {
        BackupDirectories.autoBackupDirectory().mkdirs()
        BackupDirectories.manualBackupDirectory().mkdirs()
    }

    /** Enqueues the daily backup, keeping an already scheduled one. */
    fun scheduleDailyBackup(context: Context) {
        val request = PeriodicWorkRequestBuilder<RoomDbBackupWorker>(1, TimeUnit.DAYS).build()
        WorkManager.getInstance(context.applicationContext)
            .enqueueUniquePeriodicWork(DAILY_BACKUP_WORK, ExistingPeriodicWorkPolicy.KEEP, request)
    }

    fun cancelDailyBackup(context: Context) {
        WorkManager.getInstance(context.applicationContext).cancelUniqueWork(DAILY_BACKUP_WORK)
    }

    /** Turns the daily backup on (see [scheduleDailyBackup]). */
    fun schedule(context: Context) = scheduleDailyBackup(context)

    /** The file of the open database (the process keeps one open database). */
    private fun databaseFile(context: Context): File =
        AppDatabase.getDatabase(context).path?.let(::File) ?: context.getDatabasePath(AppDatabase.DATABASE_NAME)

    /**
     * Writes the database into a zip: "room_db_manual_backup_<time>.zip" in the manual folder or
     * "room_db_backup_<time>.zip" in the daily folder. The write-ahead log is checkpointed first so
     * the database file holds every committed change.
     */
    suspend fun createBackup(context: Context, manual: Boolean): BackupResult {
        ensureBackupDirectories(context)
        val database = AppDatabase.getDatabase(context)
        performSuspending(database, false, false) { connection ->
            connection.prepare("PRAGMA wal_checkpoint(FULL)").use { it.step() }
        }
        val dbFile = databaseFile(context)
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())
        val zip = if (manual) {
            File(BackupDirectories.manualBackupDirectory(), "room_db_manual_backup_$stamp.zip")
        } else {
            File(BackupDirectories.autoBackupDirectory(), "room_db_backup_$stamp.zip")
        }
        ZipOutputStream(FileOutputStream(zip)).use { out ->
            for (file in listOf(dbFile, File(dbFile.path + "-wal"), File(dbFile.path + "-shm"))) {
                if (!file.exists()) continue
                out.putNextEntry(ZipEntry(file.name))
                file.inputStream().use { it.copyTo(out) }
                out.closeEntry()
            }
        }
        AppLog.debug(TAG, "backup written: ${zip.absolutePath}")
        // Only the newest maxBackupCount backups of this folder stay.
        val keep = RoomDbBackupPreferences.getInstance(context).maxBackupCount.first()
        zip.parentFile?.listFiles { f -> f.isFile && f.name.startsWith("room_db_") && f.name.endsWith(".zip") }
            ?.sortedByDescending { it.name }
            ?.drop(keep)
            ?.forEach { it.delete() }
        return BackupResult(zip)
    }

    /**
     * Replaces the database with the one in [zip]. The open database is closed first; the next
     * AppDatabase.getDatabase opens the restored files.
     */
    fun restoreBackup(context: Context, zip: File) {
        val dbFile = context.getDatabasePath(AppDatabase.DATABASE_NAME)
        val names = setOf(dbFile.name, dbFile.name + "-wal", dbFile.name + "-shm")
        val entries = ZipInputStream(zip.inputStream()).use { input ->
            generateSequence { input.nextEntry }
                .filter { it.name in names }
                .associate { it.name to input.readBytes() }
        }
        require(dbFile.name in entries) { "no ${dbFile.name} in ${zip.name}" }
        AppDatabase.closeDatabase()
        dbFile.parentFile?.mkdirs()
        for (name in names) {
            val target = File(dbFile.parentFile, name)
            val bytes = entries[name]
            if (bytes == null) target.delete() else target.writeBytes(bytes)
        }
    }
}

/** The daily backup run by WorkManager. */
class RoomDbBackupWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val preferences = RoomDbBackupPreferences.getInstance(applicationContext)
        return try {
            BackupRestoreHelper.createBackup(applicationContext, false)
            preferences.recordResult(System.currentTimeMillis(), null)
            Result.success()
        } catch (e: Exception) {
            AppLog.errorWithThrowable("BackupRestoreHelper", "daily backup failed", e)
            preferences.recordResult(System.currentTimeMillis(), e.message ?: e.toString())
            Result.retry()
        }
    }
}
