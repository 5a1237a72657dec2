/*
 * Adapts a DefaultToolHandler and an AITool into a suspend function that takes a CoroutineScope
 * and yields a ToolResult. The constructor only stores both references. Each invocation switches
 * to Dispatchers.IO, builds a new BatteryStatusReader from them, and returns whatever calling that
 * reader returns.
 */
package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.BatteryStatusReader
import com.cylaria.core.tools.defaultTool.standard.DefaultToolHandler
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DeviceControlExecuteLambda(
    deviceControlTools: DefaultToolHandler,
    tool: AITool
) : suspend (CoroutineScope) -> ToolResult {

    private val deviceControlTools: DefaultToolHandler
    private val tool: AITool
    init {
        this.deviceControlTools = deviceControlTools
        this.tool = tool
    }

    // Executes the device-control tool on the IO dispatcher
    override suspend fun invoke(scope: CoroutineScope): ToolResult {
        return withContext(Dispatchers.IO) { BatteryStatusReader(deviceControlTools, tool)() }
    }
}
