package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.ChatManagerTool
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

/**
 * Runs the given AITool through the chat manager tool.
 */
suspend fun ChatManagerTool.chatManagerInvokeAction(tool: AITool): ToolResult {
    // 直接返回 execute 方法的结果
    return execute(tool)
}
