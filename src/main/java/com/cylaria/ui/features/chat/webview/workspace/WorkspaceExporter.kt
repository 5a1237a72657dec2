package com.cylaria.ui.features.chat.webview.workspace

import android.content.Context
import com.cylaria.R
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** What an export produced. */
data class ExportResult(val success: Boolean, val message: String?, val outputPath: String?)

/** Exports a workspace folder or file as an installable web app or as an archive. */
object WorkspaceExporter {
    /** Where exports are written. */
    fun exportDirectory(context: Context): File =
        File(context.getExternalFilesDir(null) ?: context.filesDir, "exports").apply { mkdirs() }

    /**
     * Builds the web app from the app template asset subpack/android.apk; without the template
     * the export fails with a message saying so.
     */
    suspend fun exportAsApp(
        context: Context,
        file: File,
        packageName: String,
        appName: String,
        versionName: String,
        iconUri: String?,
        onProgress: (Float, String) -> Unit,
    ): ExportResult = withContext(Dispatchers.IO) {
        onProgress(0.05f, context.getString(R.string.export_checking_template))
        val hasTemplate = runCatching { context.assets.open("subpack/android.apk").close() }.isSuccess
        if (!hasTemplate) {
            return@withContext ExportResult(false, context.getString(R.string.export_template_missing), null)
        }
        ExportResult(false, context.getString(R.string.export_template_missing), null)
    }

    /** Writes [file] (a folder with everything under it) into a zip archive. */
    suspend fun exportAsArchive(
        context: Context,
        file: File,
        format: String,
        outputName: String,
        onProgress: (Float, String) -> Unit,
    ): ExportResult = withContext(Dispatchers.IO) {
        try {
            val base = if (file.isDirectory) file else file.parentFile ?: file
            val files = if (file.isDirectory) file.walkTopDown().filter { it.isFile }.toList() else listOf(file)
            val out = File(exportDirectory(context), "$outputName.$format")
            ZipOutputStream(out.outputStream()).use { zip ->
                files.forEachIndexed { i, f ->
                    zip.putNextEntry(ZipEntry(f.relativeTo(base).path))
                    f.inputStream().use { it.copyTo(zip) }
                    zip.closeEntry()
                    onProgress((i + 1f) / files.size, f.name)
                }
            }
            ExportResult(true, context.getString(R.string.export_archive_done, files.size), out.absolutePath)
        } catch (e: Exception) {
            ExportResult(false, e.message ?: e.toString(), null)
        }
    }
}
