package com.cylaria.data.backup

import android.content.Context
import android.net.Uri
import app.support.BackupDirectories
import com.cylaria.data.db.AppDatabase
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/** A step of a raw snapshot backup; [percent] is set while files are zipped, [fileCount] once they are counted. */
data class BackupProgress(val stage: Stage, val percent: Int? = null, val fileCount: Int? = null) {
    enum class Stage { PREPARING, SCANNING_FILES, ZIPPING_FILES, ZIPPING_SHARED_PREFS, ZIPPING_DATASTORE, ZIPPING_DATABASES, COMPLETED }
}

/** The steps of a raw snapshot restore, in the order they run. */
enum class RestoreProgressStep {
    PREPARING, READING_ZIP, EXTRACTING_FILES, REPLACING_FILES, REPLACING_SHARED_PREFERENCES,
    REPLACING_DATASTORE_PREFERENCES, REPLACING_DATABASES, FINALIZING
}

/**
 * The sections of the app's data directory a raw snapshot holds, each under its own folder in the
 * zip: the app files (without the DataStore folder and the backups), shared preferences, DataStore
 * preferences and the databases.
 */
private const val FILES = "files"
private const val SHARED_PREFS = "shared_prefs"
private const val DATASTORE = "datastore"
private const val DATABASES = "databases"

private fun sectionDir(context: Context, section: String): File = when (section) {
    FILES -> context.filesDir
    DATASTORE -> File(context.filesDir, DATASTORE)
    else -> File(context.filesDir.parentFile, section)
}

/** Files of the app's own folders (the backup folder is left out, so a snapshot never holds snapshots). */
private fun appFiles(context: Context): List<File> {
    val skipped = listOf(File(context.filesDir, DATASTORE), BackupDirectories.getBackupRootDir()).map { it.canonicalFile }
    return context.filesDir.walkTopDown()
        .onEnter { dir -> skipped.none { it == dir.canonicalFile } }
        .filter { it.isFile }
        .toList()
}

/** Writes a zip of the app's data directory into the backup folder's raw_snapshot folder. */
class RawSnapshotWork {
    fun backup(context: Context, onProgress: (BackupProgress) -> Unit): File {
        onProgress(BackupProgress(BackupProgress.Stage.PREPARING))
        val dir = File(BackupDirectories.getBackupRootDir(), "raw_snapshot").apply { mkdirs() }
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val zip = File(dir, "raw_snapshot_$stamp.zip")

        onProgress(BackupProgress(BackupProgress.Stage.SCANNING_FILES))
        val files = appFiles(context)
        onProgress(BackupProgress(BackupProgress.Stage.SCANNING_FILES, fileCount = files.size))

        ZipOutputStream(FileOutputStream(zip)).use { out ->
            fun add(section: String, file: File) {
                out.putNextEntry(ZipEntry("$section/" + file.relativeTo(sectionDir(context, section)).invariantSeparatorsPath))
                file.inputStream().use { it.copyTo(out) }
                out.closeEntry()
            }
            files.forEachIndexed { index, file ->
                add(FILES, file)
                onProgress(BackupProgress(BackupProgress.Stage.ZIPPING_FILES, percent = (index + 1) * 100 / files.size))
            }
            for ((section, stage) in listOf(
                SHARED_PREFS to BackupProgress.Stage.ZIPPING_SHARED_PREFS,
                DATASTORE to BackupProgress.Stage.ZIPPING_DATASTORE,
                DATABASES to BackupProgress.Stage.ZIPPING_DATABASES
            )) {
                onProgress(BackupProgress(stage))
                sectionDir(context, section).walkTopDown().filter { it.isFile }.forEach { add(section, it) }
            }
        }
        onProgress(BackupProgress(BackupProgress.Stage.COMPLETED))
        return zip
    }
}

/**
 * Replaces the app's data with a raw snapshot picked by the user: each section the snapshot holds
 * replaces the current one. The app has to be restarted afterwards.
 */
class RestoreBackupWork(
    private val context: Context,
    private val uri: Uri,
    private val onProgress: (RestoreProgressStep) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onProgress(RestoreProgressStep.PREPARING)
        val work = File(context.cacheDir, "raw_snapshot_restore").apply { deleteRecursively(); mkdirs() }
        try {
            onProgress(RestoreProgressStep.READING_ZIP)
            val zip = File(work, "snapshot.zip")
            context.contentResolver.openInputStream(uri).use { input ->
                requireNotNull(input) { "cannot open $uri" }
                zip.outputStream().use { input.copyTo(it) }
            }

            onProgress(RestoreProgressStep.EXTRACTING_FILES)
            val extracted = File(work, "extracted")
            ZipInputStream(zip.inputStream()).use { input ->
                generateSequence { input.nextEntry }.filter { !it.isDirectory && ".." !in it.name }.forEach { entry ->
                    val target = File(extracted, entry.name).apply { parentFile?.mkdirs() }
                    target.outputStream().use { input.copyTo(it) }
                }
            }
            require(listOf(FILES, SHARED_PREFS, DATASTORE, DATABASES).any { File(extracted, it).isDirectory }) {
                "not a raw snapshot: ${uri.lastPathSegment}"
            }

            for ((section, step) in listOf(
                FILES to RestoreProgressStep.REPLACING_FILES,
                SHARED_PREFS to RestoreProgressStep.REPLACING_SHARED_PREFERENCES,
                DATASTORE to RestoreProgressStep.REPLACING_DATASTORE_PREFERENCES,
                DATABASES to RestoreProgressStep.REPLACING_DATABASES
            )) {
                val source = File(extracted, section)
                if (!source.isDirectory) continue
                onProgress(step)
                if (section == DATABASES) AppDatabase.closeDatabase()
                val target = sectionDir(context, section)
                if (section == FILES) appFiles(context).forEach { it.delete() } else target.deleteRecursively()
                source.copyRecursively(target, overwrite = true)
            }
            onProgress(RestoreProgressStep.FINALIZING)
        } finally {
            work.deleteRecursively()
        }
    }
}
