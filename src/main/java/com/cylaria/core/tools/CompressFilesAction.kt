package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.FileSystemTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog
import app.tools.pathcheck.PathValidator
import support.PathResolver
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Compresses files or directories into a ZIP archive.
 *
 * This function compresses a single file or a directory into
 * a ZIP archive at the specified destination path.
 *
 * @param tool AITool instance containing source, destination, and optional environment parameters
 * @param source Absolute path to the file or directory to compress (required)
 * @param destination Absolute path where the ZIP file will be created (required)
 * @param environment Optional. The environment to operate in
 * @return ToolResult with ActionReport or error message
 */
suspend fun FileSystemTools.compressFilesAction(tool: AITool): ToolResult {
    val context = this.context
    val toolName = tool.name
    val parameters = tool.parameters
    // Missing parameters become empty strings rather than null, so every later check sees a plain
    // string.
    val source = parameters.find { it.name == "source" }?.value ?: ""
    val destination = parameters.find { it.name == "destination" }?.value ?: ""
    val environment = parameters.find { it.name == "environment" }?.value

    // Validate source and destination paths
    val sourceError = PathValidator.validateAbsolutePath(source, toolName, "source")
    if (sourceError != null) return sourceError
    
    val destError = PathValidator.validateAbsolutePath(destination, toolName, "destination")
    if (destError != null) return destError
    
    val resolvedSource = PathResolver.resolvePath(context, source, environment)
    val resolvedDest = PathResolver.resolvePath(context, destination, environment)

    if (source.isBlank() || destination.isBlank()) {
        return ToolResult(
            toolName = toolName,
            success = false,
            result = StringResultData(""),
            error = "Source and destination parameters are required"
        )
    }

    try {
        val sourceFile = File(resolvedSource)
        val destZipFile = File(resolvedDest)

        // Check if source exists
        if (!sourceFile.exists()) {
            return ToolResult(
                toolName = toolName,
                success = false,
                result = StringResultData(""),
                error = "Source file or directory does not exist: $source"
            )
        }

        // Create destination directory if it doesn't exist
        val destDir = destZipFile.parentFile
        // The result of mkdirs is ignored. If the folder cannot be made, opening the output stream
        // throws and the catch below reports it.
        if (destDir != null && !destDir.exists()) {
            destDir.mkdirs()
        }

        // Compress the file or directory
        val buffer = ByteArray(1024)
        // Opening the stream creates or truncates the destination. The use block closes the
        // archive before the existence check below runs.
        ZipOutputStream(BufferedOutputStream(FileOutputStream(destZipFile))).use { zipOut ->
            if (sourceFile.isDirectory) {
                // Compress directory
                FileSystemTools.addDirectoryToZip(sourceFile, sourceFile.name, zipOut)
            } else {
                // Compress single file
                val entry = ZipEntry(sourceFile.name)
                // The entry name is the bare file name, so the single file sits at the archive
                // root with no folder path.
                zipOut.putNextEntry(entry)

                FileInputStream(sourceFile).use { fis ->
                    BufferedInputStream(fis).use { bis ->
                        var bytesRead: Int
                        // read returns -1 at end of stream, which ends the loop. Only the bytes
                        // actually read are written, so a short final chunk is not padded.
                        while (bis.read(buffer).also { bytesRead = it } > 0) {
                            zipOut.write(buffer, 0, bytesRead)
                        }
                    }
                }
                zipOut.closeEntry()
            }
        }

        // This only confirms the file was created. An archive that exists but is empty still
        // counts as success.
        return if (destZipFile.exists()) {
            ToolResult(
                toolName = toolName,
                success = true,
                result = ActionReport(
                    operation = "zip",
                    environment = "android",
                    path = source,
                    details = "Successfully compressed $source to $destination",
                    success = true
                ),
                error = ""
            )
        } else {
            ToolResult(
                toolName = toolName,
                success = false,
                result = StringResultData(""),
                error = "Failed to create zip file"
            )
        }
    } catch (e: Exception) {
        // A failure part-way through leaves whatever was already written at the destination. The
        // file is not deleted here.
        AppLog.errorWithThrowable("FileSystemTools", "Error compressing files", e)
        return ToolResult(
            toolName = toolName,
            success = false,
            result = StringResultData(""),
            error = "Error compressing files: ${e.message}"
        )
    }
}
