package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.StandardTool
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.coroutineScope

// 执行标准工具（工具内部切换到IO调度器）
suspend fun runStandardTool(
        sttTool: StandardTool,
        tool: AITool
): ToolResult = coroutineScope { sttTool.invoke(tool) }
