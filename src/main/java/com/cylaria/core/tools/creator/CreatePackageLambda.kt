/*
 * Exposes package creation as a tool call by delegating straight to createPackage.
 */
package com.cylaria.core.tools.creator

import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

suspend fun CreatorTools.createPackageTool(tool: AITool): ToolResult = createPackage(tool)
