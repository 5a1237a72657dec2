/*
 * Moves an entry in two steps, and the order is the safety rule: the source is deleted only after
 * handler.copyTool, given the same tool, reports success. A failed copy therefore leaves the
 * source untouched. Deletion goes through handler.deleteDocument for a content source and
 * java.io.File otherwise. destPath is used only in report messages.
 */
package com.cylaria.core.tools.defaultTool.standard

import android.net.Uri
import com.cylaria.core.tools.ActionReport
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import java.io.File

/**
 * move_file where either side is a document: moves [sourcePath] to [destPath] by copying first
 * and then deleting the source.
 */
internal class MoveLambda(
    private val handler: DocumentToolHandler,
    private val tool: AITool,
    private val envLabel: String,
    private val sourcePath: String,
    private val sourceIsContent: Boolean,
    private val destPath: String,
) {
    suspend operator fun invoke(): ToolResult {
        return try {
            val copyResult = handler.copyTool(tool)
            if (!copyResult.success) {
                return ToolResult(tool.name, false, ActionReport("move", envLabel, sourcePath, "Failed to copy before move: ${copyResult.message}", false), "Failed to copy before move: ${copyResult.message}")
            }
            // The sourceIsContent flag alone chooses the route; a content path is parsed as a URI,
            // not opened as a file.
            val deleted = if (sourceIsContent) {
                val sourceUri = Uri.parse(sourcePath)
                handler.deleteDocument(sourceUri)
            } else {
                val file = File(sourcePath)
                // A directory is removed with its contents, since File.delete fails on a non-empty
                // one.
                if (file.isDirectory) {
                    file.deleteRecursively()
                } else {
                    file.delete()
                }
            }
            // The copy already exists here, so this failure leaves the data in both places.
            if (!deleted) {
                return ToolResult(tool.name, false, ActionReport("move", envLabel, sourcePath, "Copied to $destPath but failed to delete source $sourcePath", false), "Copied to $destPath but failed to delete source $sourcePath")
            }
            ToolResult(tool.name, true, ActionReport("move", envLabel, sourcePath, "Successfully moved $sourcePath to $destPath", true), "")
        } catch (e: Exception) {
            ToolResult(tool.name, false, ActionReport("move", envLabel, sourcePath, "Error moving file/directory: ${e.message}", false), "Error moving file/directory: ${e.message}")
        }
    }
}
