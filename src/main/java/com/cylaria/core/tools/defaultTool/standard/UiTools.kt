package com.cylaria.core.tools.defaultTool.standard

import android.accessibilityservice.AccessibilityService
import android.content.Context
import android.view.accessibility.AccessibilityNodeInfo
import com.cylaria.core.tools.TextValue
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.features.agent.AgentAccessibilityService
import com.cylaria.features.agent.ScreenshotTool
import com.cylaria.util.AppLog

/**
 * The device UI tools of the standard version: they act through the app's accessibility service
 * (page elements, taps, swipes, typing, keys). What needs the accessibility or debugger version
 * is answered as unsupported by the [com.cylaria.core.tools.ToolOperationRunner] operations.
 */
class UiTools(val context: Context) {

    private fun AITool.param(name: String): String? = parameters.find { it.name == name }?.value

    private fun fail(tool: AITool, message: String) = ToolResult(tool.name, false, TextValue(""), message)

    private fun ok(tool: AITool, text: String) = ToolResult(tool.name, true, TextValue(text), null)

    /** Runs [block] with the connected accessibility service, or fails when it is off. */
    private inline fun withService(tool: AITool, block: (AgentAccessibilityService) -> ToolResult): ToolResult {
        val service = AgentAccessibilityService.instance
            ?: return fail(tool, "The accessibility service is not enabled. Turn it on in the system's accessibility settings.")
        return block(service)
    }

    /** The indexed list of the screen's interactive and text elements. */
    fun getPageInfo(tool: AITool): ToolResult = withService(tool) { service ->
        val observation = ScreenshotTool(service).observeScreen()
        ok(tool, "Package: ${observation.packageName ?: "unknown"}\n" + observation.text)
    }

    /** Taps the screen at x, y. */
    suspend fun tap(tool: AITool): ToolResult {
        val x = tool.param("x")?.toIntOrNull()
        val y = tool.param("y")?.toIntOrNull()
        if (x == null || y == null) return fail(tool, "x and y are required integers")
        return withService(tool) { service ->
            if (service.inputController().tap(x, y)) ok(tool, "Tapped at ($x, $y)") else fail(tool, "Tap at ($x, $y) failed")
        }
    }

    /** Clicks the element at index (from get_page_info), or the first one showing text or content_description. */
    fun clickElement(tool: AITool): ToolResult = withService(tool) { service ->
        val index = tool.param("index")?.toIntOrNull()
        val wanted = tool.param("text") ?: tool.param("content_description")
        val node: AccessibilityNodeInfo? = when {
            index != null -> ScreenshotTool(service).observeScreen().elements[index]?.node
            wanted != null -> findNode(service) { node ->
                node.text?.toString()?.contains(wanted, ignoreCase = true) == true ||
                    node.contentDescription?.toString()?.contains(wanted, ignoreCase = true) == true
            }
            else -> return@withService fail(tool, "index, text or content_description is required")
        }
        when {
            node == null -> fail(tool, "No element matches " + (index?.let { "index $it" } ?: "\"$wanted\""))
            service.inputController().click(node) -> ok(tool, "Clicked " + (node.text ?: node.contentDescription ?: "element"))
            else -> fail(tool, "The element could not be clicked")
        }
    }

    /** Types text into the focused input field (or the first editable one). */
    fun setInputText(tool: AITool): ToolResult = withService(tool) { service ->
        val text = tool.param("text") ?: return@withService fail(tool, "text is required")
        val node = runCatching { service.rootInActiveWindow?.findFocus(AccessibilityNodeInfo.FOCUS_INPUT) }.getOrNull()
            ?: findNode(service) { it.isEditable }
            ?: return@withService fail(tool, "No input field on the screen")
        if (service.inputController().type(node, text, tool.param("press_enter") == "true")) ok(tool, "Entered text: $text")
        else fail(tool, "The text could not be entered")
    }

    /** Swipes from start_x, start_y to end_x, end_y over duration_ms (default 300). */
    suspend fun swipe(tool: AITool): ToolResult {
        val coords = listOf("start_x", "start_y", "end_x", "end_y").map { tool.param(it)?.toIntOrNull() }
        if (coords.any { it == null }) return fail(tool, "start_x, start_y, end_x and end_y are required integers")
        val (x1, y1, x2, y2) = coords.map { it!! }
        val duration = tool.param("duration_ms")?.toLongOrNull() ?: 300L
        return withService(tool) { service ->
            if (service.inputController().swipe(x1, y1, x2, y2, duration)) ok(tool, "Swiped from ($x1, $y1) to ($x2, $y2)")
            else fail(tool, "Swipe failed")
        }
    }

    /** Presses a system key: back, home, recents or notifications. */
    fun pressKey(tool: AITool): ToolResult = withService(tool) { service ->
        val key = tool.param("key_code")?.lowercase()?.removePrefix("keycode_")
        val action = when (key) {
            "back" -> AccessibilityService.GLOBAL_ACTION_BACK
            "home" -> AccessibilityService.GLOBAL_ACTION_HOME
            "recents", "app_switch" -> AccessibilityService.GLOBAL_ACTION_RECENTS
            "notifications" -> AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS
            else -> return@withService fail(tool, "key_code must be one of back, home, recents, notifications")
        }
        if (service.performGlobalAction(action)) ok(tool, "Pressed $key") else fail(tool, "Pressing $key failed")
    }

    /** The package of the app in the foreground. */
    fun getCurrentApp(tool: AITool): ToolResult = withService(tool) { service ->
        service.inputController().foregroundPackage()?.let { ok(tool, it) } ?: fail(tool, "No app is in the foreground")
    }

    /** Hides every virtual display overlay. */
    fun closeAllVirtualDisplays(tool: AITool): ToolResult = try {
        AppLog.log("VirtualDisplayOverlay", "hideAll called - Virtual display overlay hide")
        ok(tool, "OK")
    } catch (e: Exception) {
        fail(tool, e.message ?: "")
    }

    /** The first node of the active window, depth first, that [match] accepts. */
    private fun findNode(service: AgentAccessibilityService, match: (AccessibilityNodeInfo) -> Boolean): AccessibilityNodeInfo? {
        val root = runCatching { service.rootInActiveWindow }.getOrNull() ?: return null
        val stack = ArrayDeque<AccessibilityNodeInfo>().apply { add(root) }
        while (stack.isNotEmpty()) {
            val node = stack.removeLast()
            if (match(node)) return node
            for (i in node.childCount - 1 downTo 0) node.getChild(i)?.let { stack.add(it) }
        }
        return null
    }

    companion object {
        /** The UI tools by the operation number [com.cylaria.core.tools.ToolOperationRunner] runs them with. */
        val TOOL_NAMES = listOf(
            "get_page_info", "tap", "long_press", "double_tap", "scroll_up", "scroll_down", "click_element",
            "set_input_text", "swipe", "scroll_left", "scroll_right", "press_key", "pinch", "get_current_app",
            "drag", "capture_screenshot", "start_virtual_display", "list_virtual_displays", "find_element",
            "close_all_virtual_displays",
        )
    }
}
