/*
 * Adapts one FileSystemTools action into a plain (AITool) -> ToolResult function. The action is
 * chosen once, by the index given to the constructor, and every call runs it synchronously.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.FileSystemTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Because the class implements the function type, an instance can be passed wherever an (AITool)
 * -> ToolResult is expected, and calling it dispatches on index.
 */
class ToolInvoker(
    val service: FileSystemTools,
    val index: Int
) : (AITool) -> ToolResult {
    // The index selects the tool action; each one runs blocking on the IO dispatcher.
    override fun invoke(tool: AITool): ToolResult =
        when (index) {
            // runBlocking blocks the calling thread until the service call finishes on
            // Dispatchers.IO. Calling this from a thread that must stay responsive stalls that
            // thread for the whole operation.
            0 -> runBlocking(Dispatchers.IO) { service.ListFilesCoroutine(tool) }
            1 -> runBlocking(Dispatchers.IO) { service.ListFiles(tool) }
            2 -> runBlocking(Dispatchers.IO) { service.ListDirectoryTree(tool) }
            3 -> runBlocking(Dispatchers.IO) { service.TreeCoroutine(tool) }
            4 -> runBlocking(Dispatchers.IO) { service.Mkdirs(tool) }
            5 -> runBlocking(Dispatchers.IO) { service.MkdirExecutor(tool) }
            6 -> runBlocking(Dispatchers.IO) { service.GrepSearch(tool) }
            7 -> runBlocking(Dispatchers.IO) { service.GrepCoroutine(tool) }
            8 -> runBlocking(Dispatchers.IO) { service.GrepInvoker(tool) }
            9 -> runBlocking(Dispatchers.IO) { service.ParseGrep(tool) }
            10 -> runBlocking(Dispatchers.IO) { service.GrepRunner(tool) }
            11 -> runBlocking(Dispatchers.IO) { service.ReadFileLambda(tool) }
            12 -> runBlocking(Dispatchers.IO) { service.ReadFileContent(tool) }
            13 -> runBlocking(Dispatchers.IO) { service.ReadFileInvoke(tool) }
            14 -> runBlocking(Dispatchers.IO) { service.Unzip(tool) }
            15 -> runBlocking(Dispatchers.IO) { service.CopyOperation(tool) }
            16 -> runBlocking(Dispatchers.IO) { service.FileCopyWithProgress(tool) }
            17 -> runBlocking(Dispatchers.IO) { service.CopyProgressObserver(tool) }
            18 -> runBlocking(Dispatchers.IO) { service.WriteFileLambda(tool) }
            // Indices 0 to 19 each map to one service method. Every other value, including
            // negative numbers and anything above 19, falls through to WriteFileAction instead of
            // raising an error.
            19 -> runBlocking(Dispatchers.IO) { service.WriteFile(tool) }
            else -> runBlocking(Dispatchers.IO) { service.WriteFileAction(tool) }
        }
}
