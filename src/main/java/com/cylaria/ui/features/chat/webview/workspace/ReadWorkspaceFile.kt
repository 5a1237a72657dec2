/*
 * Reads a whole workspace file through the read_file_full tool and passes its text to onFileOpen,
 * with isLoading set to true while the read runs. A failed result, a result that is not
 * FileContentData, or an exception ends the call without invoking the callback. The finally block
 * clears isLoading in every case.
 */
package com.cylaria.ui.features.chat.webview.workspace

import com.cylaria.core.tools.FileContentData
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolParameter
import com.cylaria.util.AppLog
import java.io.File

suspend fun readWorkspaceFile(
    filePath: String,
    toolHandler: ToolHandler,
    isSafEnv: Boolean,
    onFileOpen: ((OpenFileInfo) -> Unit)?,
    isLoading: androidx.compose.runtime.MutableState<Boolean>,
    currentEnvironment: androidx.compose.runtime.MutableState<String>
) {
    isLoading.value = true
    try {
        // The path parameter goes through withEnvironment with currentEnvironment, so the tool
        // uses whatever environment the state holds at call time.
        val tool =
            AITool(
                "read_file_full",
                withEnvironment(currentEnvironment, listOf(ToolParameter("path", filePath)))
            )
        AppLog.d(
            "WorkspaceFileBrowser",
            "execute read_file_full path=$filePath env=${currentEnvironment.value}"
        )
        val result = toolHandler.executeTool(tool)
        AppLog.d(
            "WorkspaceFileBrowser",
            "result read_file_full success=${result.success} error=${result.error}"
        )
        if (result.success) {
            val fileContent = result.result as? FileContentData
            if (fileContent != null) {
                val content = fileContent.content
                // lastModified is 0 when isSafEnv is set. Otherwise java.io.File supplies it, and
                // that value is also 0 if no such local file exists.
                val lastModified = (if (isSafEnv) 0L else File(filePath).lastModified())
                val name = File(filePath).name
                onFileOpen?.let { callback ->
                    callback.invoke(
                        OpenFileInfo(
                            path = filePath,
                            content = content,
                            lastModified = lastModified,
                            name = name
                        )
                    )
                }
            }
        }
    } catch (_: Exception) {
        // Read failures are ignored; the loading flag is still cleared below.
    } finally {
        isLoading.value = false
    }
}
