package com.cylaria.api.chat.enhance

import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolInvocation

/** A tool invocation whose response location the parsers name `range` (ApiSettingsSaver). */
fun ToolInvocation(tool: AITool, rawText: String, range: IntRange): ToolInvocation =
    ToolInvocation(tool = tool, rawText = rawText, responseLocation = range)
