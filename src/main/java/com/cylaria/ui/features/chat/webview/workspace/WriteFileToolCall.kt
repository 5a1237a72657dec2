/*
 * Saves an open file through the tool layer. invoke builds a write_file call from the file's path
 * and content and runs it through toolHandler. It then asks the view model to refresh the web view
 * when the file is previewed.
 */
package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.runtime.MutableState
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolParameter
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import kotlinx.coroutines.CoroutineScope

class WriteFileToolCall(
    val fileInfo: OpenFileInfo,
    val toolHandler: ToolHandler,
    val actualViewModel: ChatViewModel,  // Direct ChatViewModel reference
    val workspaceEnv: String?,
    val filePreviewStates: MutableState<Map<String, Boolean>>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Save to file using the tool handler
        val environment = workspaceEnv
        // The environment parameter is added only when it is non-null and non-blank. Null or
        // whitespace-only yields just path and content.
        val parameters = listOf(
            ToolParameter(name = "path", value = fileInfo.path),
            ToolParameter(name = "content", value = fileInfo.content)
        ).let { baseParams ->
            if (environment == null || environment.isBlank()) baseParams
            else baseParams + ToolParameter(name = "environment", value = environment)
        }
        toolHandler.executeTool(
            AITool(
                name = "write_file",
                parameters = parameters
            )
        )

        // If this file had preview, refresh it immediately after write
        if (hasPreview(fileInfo) && filePreviewStates.value[fileInfo.path] == true) {
            // A path missing from filePreviewStates counts as not previewed, since null is not
            // true.
            actualViewModel.refreshWebView()
        }
    }
}
