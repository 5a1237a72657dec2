package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.UiTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.CoroutineScope

/** get_page_info */
internal class ToolInvocation0(private val tools: UiTools, private val tool: AITool) : suspend (CoroutineScope) -> ToolResult {
    override suspend fun invoke(scope: CoroutineScope): ToolResult = tools.getPageInfo(tool)
}

/** tap */
internal class ToolInvocation1(private val tools: UiTools, private val tool: AITool) : suspend (CoroutineScope) -> ToolResult {
    override suspend fun invoke(scope: CoroutineScope): ToolResult = tools.tap(tool)
}

/** click_element */
internal class ToolInvocation6(private val tools: UiTools, private val tool: AITool) : suspend (CoroutineScope) -> ToolResult {
    override suspend fun invoke(scope: CoroutineScope): ToolResult = tools.clickElement(tool)
}

/** set_input_text */
internal class ToolInvocation7(private val tools: UiTools, private val tool: AITool) : suspend (CoroutineScope) -> ToolResult {
    override suspend fun invoke(scope: CoroutineScope): ToolResult = tools.setInputText(tool)
}

/** swipe */
internal class ToolInvocation8(private val tools: UiTools, private val tool: AITool) : suspend (CoroutineScope) -> ToolResult {
    override suspend fun invoke(scope: CoroutineScope): ToolResult = tools.swipe(tool)
}

/** press_key */
internal class ToolInvocation11(private val tools: UiTools, private val tool: AITool) : suspend (CoroutineScope) -> ToolResult {
    override suspend fun invoke(scope: CoroutineScope): ToolResult = tools.pressKey(tool)
}

/** get_current_app */
internal class ToolInvocation13(private val tools: UiTools, private val tool: AITool) : suspend (CoroutineScope) -> ToolResult {
    override suspend fun invoke(scope: CoroutineScope): ToolResult = tools.getCurrentApp(tool)
}

/** close_all_virtual_displays */
internal class ToolInvocation19(private val tools: UiTools, private val tool: AITool) : suspend (CoroutineScope) -> ToolResult {
    override suspend fun invoke(scope: CoroutineScope): ToolResult = tools.closeAllVirtualDisplays(tool)
}
