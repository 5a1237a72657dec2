/*
 * Reports a failed tool run. onToolError logs the throwable under the ToolExecutionManager tag
 * with the invoked tool's name. It then emits one ToolResult into the collecting flow, with
 * success false, empty text content and the exception message.
 */
package com.cylaria.api.chat.enhance

import com.cylaria.core.tools.TextContent
import com.cylaria.data.model.ToolInvocation
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog
import kotlinx.coroutines.flow.FlowCollector

class AgentSession(
    private val invocation: ToolInvocation
) {
    private suspend fun FlowCollector<ToolResult>.onToolError(e: Throwable) {
        AppLog.errorWithThrowable(
            "ToolExecutionManager",
            "Tool execution error: ${invocation.tool.name}",
            e
        )
        emit(
            ToolResult(
                toolName = invocation.tool.name,
                success = false,
                result = ::TextContent.invoke(""),
                error = "Tool execution error: ${e.message}"
            )
        )
    }
}
