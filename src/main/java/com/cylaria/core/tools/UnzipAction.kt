/*
 * Unzips an archive for a tool call by reading the "source", "destination" and optional
 * "environment" parameters, validating and resolving both paths, then streaming each zip entry
 * into the destination directory. Progress goes to DownloadLauncher before, during and after
 * extraction. DownloadLauncher.clear runs in finally on every exit from the try, including the
 * early error returns. Any exception is logged and becomes a failed ToolResult carrying its
 * message.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.FileSystemTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream
import app.tools.pathcheck.PathValidator
import support.PathResolver

/** Extracts the zip file given as "source" into the "destination" directory. */
internal class UnzipAction(
    private val fileSystemTools: FileSystemTools,
    private val tool: AITool
) {
    operator fun invoke(): ToolResult {
        val context = fileSystemTools.context
        val toolName = tool.name
        val sourceParam = tool.parameters.find { it.name == "source" }
        // A missing parameter becomes an empty string, which the blank check below turns into a
        // failure.
        val source = sourceParam?.value ?: ""
        val destinationParam = tool.parameters.find { it.name == "destination" }
        val destination = destinationParam?.value ?: ""
        val environment = tool.parameters.find { it.name == "environment" }?.value

        // Path validation
        PathValidator.validateAbsolutePath(source, toolName, "source")?.let { return it }
        PathValidator.validateAbsolutePath(destination, toolName, "destination")?.let { return it }

        val sourcePath = PathResolver.resolve(context, source, environment)
        val destinationPath = PathResolver.resolve(context, destination, environment)

        // Basic validation
        if (source.isBlank() || destination.isBlank()) {
            return ToolResult(
                toolName = toolName,
                success = false,
                result = TextValue(""),
                error = "Source and destination parameters are required"
            )
        }

        return try {
            // -1f signals indeterminate progress; the same value is used below when the entry
            // count is unknown.
            DownloadLauncher.update(tool.name, -1f, "Preparing to unzip...")

            val sourceFile = File(sourcePath)
            val destinationDir = File(destinationPath)

            if (!sourceFile.exists()) {
                return ToolResult(toolName, false, TextValue(""), "Zip file does not exist: $source")
            }

            if (!sourceFile.isFile) {
                return ToolResult(toolName, false, TextValue(""), "Source path is not a file: $source")
            }

            if (!destinationDir.exists()) destinationDir.mkdirs()

            // The total comes from a separate ZipFile pass and is used only for progress; if that
            // open fails, it is null and progress stays indeterminate rather than failing the
            // unzip.
            val totalEntries: Int? = try {
                ZipFile(sourceFile).use { it.size() }
            } catch (_: Exception) { null }
            // Appending the separator makes the prefix test exact: with destination /data/out, an
            // entry resolving to /data/out2/x does not pass just because it shares the /data/out
            // prefix.
            val canonicalDestinationPath = destinationDir.canonicalPath + java.io.File.separator
            var processed = 0

            ZipInputStream(BufferedInputStream(FileInputStream(sourceFile))).use { zipIn ->
                val buffer = ByteArray(65536)
                var entry = zipIn.nextEntry
                while (entry != null) {
                    val newFile = File(destinationDir, entry.name)
                    val entryCanonicalPath = newFile.canonicalPath
                    // An entry whose canonical path leaves the destination, such as a name with
                    // ../ segments, throws and ends the whole extraction through the catch below.
                    if (!entryCanonicalPath.startsWith(canonicalDestinationPath)) {
                        throw SecurityException("Zip entry is outside of the target dir: ${entry.name}")
                    }
                    // Parents are created first because an archive may list a file before its
                    // directory entry, or without one.
                    newFile.parentFile?.let { parent ->
                        if (!parent.exists()) parent.mkdirs()
                    }
                    if (entry.isDirectory) {
                        if (!newFile.exists()) newFile.mkdirs()
                    } else {
                        // An existing file at this path is overwritten; the 64 KiB buffer is
                        // reused across entries, and read returns -1 at the end of an entry, which
                        // stops the copy loop.
                        FileOutputStream(newFile).use { fos ->
                            BufferedOutputStream(fos).use { bos ->
                                var read: Int
                                while (zipIn.read(buffer).also { read = it } > 0) {
                                    bos.write(buffer, 0, read)
                                }
                            }
                        }
                    }
                    zipIn.closeEntry()
                    processed += 1
                    // The fraction is processed/total clamped to 0..1; with 3 of 8 entries done it
                    // is 0.375 and the message reads "Unzipping... (3/8)".
                    val fraction = if (totalEntries != null && totalEntries > 0) {
                        kotlin.math.max(0.0f, kotlin.math.min(1.0f, processed.toFloat() / totalEntries))
                    } else -1f
                    val message = if (totalEntries != null && totalEntries > 0) {
                        "Unzipping... ($processed/$totalEntries)"
                    } else "Unzipping..."
                    DownloadLauncher.update(toolName, fraction, message)
                    entry = zipIn.nextEntry
                }
            }
            DownloadLauncher.update(tool.name, 1f, "Unzip completed")
            ToolResult(toolName, true, ActionReport("unzip", "android", source, "Successfully extracted $source to $destination", true), "")
        } catch (e: Exception) {
            AppLog.errorWithThrowable("FileSystemTools", "Error extracting zip file", e)
            ToolResult(toolName, false, TextValue(""), "Error extracting zip file: ${e.message}")
        } finally {
            DownloadLauncher.clear()
        }
    }

}
