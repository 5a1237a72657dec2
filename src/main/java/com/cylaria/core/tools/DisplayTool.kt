package com.cylaria.core.tools

import android.content.Context
import com.cylaria.core.tools.defaultTool.standard.UiTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

/**
 * The virtual-display tool that ToolDescriber runs (its kind 1, described as closing all virtual
 * displays): it hides the overlays through [UiTools.closeAllVirtualDisplays].
 */
class DisplayTool(private val kind: Int, private val context: Context) {
    fun execute(tool: AITool): ToolResult = UiTools(context).closeAllVirtualDisplays(tool)
}
