/*
 * Imports the content behind a Uri into the memory view model. It first resolves a display name
 * and MIME type through the content resolver. Text types are read straight from the stream; any
 * other type is copied into the cache directory and read back through the tool handler's
 * "read_file_full" tool. Both paths end in viewModel.importFileContent with the Uri string, the
 * name and the content. Resolver and file work runs on Dispatchers.IO, exceptions are logged
 * instead of rethrown, and the finally block removes the temp copy whether or not the import
 * succeeded.
 */
package com.cylaria.ui.features.memory.screens

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.cylaria.core.tools.TextContent
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolParameter
import com.cylaria.ui.features.memory.viewmodel.MemoryViewModel
import com.cylaria.util.AppLog
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileImportCoroutine(
    private val viewModel: MemoryViewModel,
    private val fileUri: Uri,
    private val context: Context
) {
    suspend operator fun invoke() {
        // Declared outside the try so finally can reach it; it stays null on the text path and
        // when name resolution throws, so nothing is deleted in those cases.
        var tempFile: File? = null
        try {
            val (fileName, mimeType) = withContext(Dispatchers.IO) {
                ResolveFileInfoCoroutine(context, fileUri).invoke()
            }

            // Plain text files are read directly
            if (mimeType?.contains("text") == true) {
                val textContent = withContext(Dispatchers.IO) {
                    ReadTextContentCoroutine(context, fileUri).invoke()
                }
                viewModel.importFileContent(fileUri.toString(), fileName, textContent)
                return
            }

            // Other files are copied to a temp file and read by the file tool
            tempFile = File(context.cacheDir, File(fileName).name)
            withContext(Dispatchers.IO) {
                CopyToTempFileCoroutine(context, fileUri, tempFile).invoke()
            }

            val toolHandler = ToolHandler.getInstance(context)
            val tool = AITool(
                "read_file_full",
                listOf(ToolParameter("path", tempFile.absolutePath))
            )

            val result = toolHandler.executeTool(tool)
            if (result.success) {
                // TextContent yields its raw value; any other result type falls back to its
                // toString() form.
                val fileContent = when (val output = result.result) {
                    is TextContent -> output.value
                    else -> output.toString()
                }
                viewModel.importFileContent(fileUri.toString(), fileName, fileContent)
            } else {
                // On failure nothing is imported and the caller is not told; only the log records
                // it.
                AppLog.error("MemoryScreen", "Tool execution failed: ${result.error}")
            }
        } catch (e: Exception) {
            AppLog.errorWithThrowable("MemoryScreen", "Error processing file: $fileUri", e)
        } finally {
            tempFile?.delete()
        }
    }

    private class ResolveFileInfoCoroutine(
        private val context: Context,
        private val fileUri: Uri
    ) {
        suspend operator fun invoke(): Pair<String, String?> {
            // This name is kept when the query returns null, the cursor is empty or it has no
            // DISPLAY_NAME column.
            var fileName = "Untitled"
            context.contentResolver.query(fileUri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (nameIndex != -1) fileName = cursor.getString(nameIndex)
                }
            }
            return Pair(fileName, context.contentResolver.getType(fileUri))
        }
    }

    private class ReadTextContentCoroutine(
        private val context: Context,
        private val fileUri: Uri
    ) {
        suspend operator fun invoke(): String {
            val stream = context.contentResolver.openInputStream(fileUri)
            // Reads the whole stream into one String with the default charset; use closes the
            // stream even if reading throws.
            return stream.use { BufferedReader(InputStreamReader(it)).readText() }
        }
    }

    private class CopyToTempFileCoroutine(
        private val context: Context,
        private val fileUri: Uri,
        private val tempFile: File
    ) {
        suspend operator fun invoke(): Long? {
            val input = context.contentResolver.openInputStream(fileUri)
            // Returns the byte count from copyTo, or null when the resolver gave no stream; use
            // closes both streams in either case.
            return input.use { i ->
                FileOutputStream(tempFile).use { o -> i?.copyTo(o) }
            }
        }
    }
}
