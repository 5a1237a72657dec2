package com.cylaria.core.tools

import android.accessibilityservice.AccessibilityService
import android.graphics.Rect
import android.view.accessibility.AccessibilityNodeInfo
import com.cylaria.features.agent.AgentAccessibilityService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UiToolsTest {
    @Test
    fun uiToolsActOnTheScreenThroughTheAccessibilityService() {
        val tools = handler()
        assertEquals("The accessibility service is not enabled. Turn it on in the system's accessibility settings.",
            tools.executeTool(tool("press_key", "key_code" to "back")).error)

        val service = Robolectric.buildService(AgentAccessibilityService::class.java).create().get()
        AgentAccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(service)
        val root = AccessibilityNodeInfo.obtain().apply { setBoundsInScreen(Rect(0, 0, 1000, 2000)); isVisibleToUser = true }
        val send = AccessibilityNodeInfo.obtain().apply { text = "Send"; isClickable = true; isVisibleToUser = true; setBoundsInScreen(Rect(10, 10, 200, 80)) }
        val field = AccessibilityNodeInfo.obtain().apply { isEditable = true; isVisibleToUser = true; setBoundsInScreen(Rect(10, 100, 900, 180)) }
        shadowOf(root).addChild(send)
        shadowOf(root).addChild(field)
        shadowOf(service).setRootInActiveWindow(root)

        assertEquals("Click element at index 2", tools.getToolDescription(tool("click_element", "text" to "send", "index" to "2")))
        assertTrue(tools.executeTool(tool("click_element", "text" to "send")).success)
        assertEquals(listOf(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(send).performedActions)
        assertTrue(tools.executeTool(tool("set_input_text", "text" to "hello")).success)
        assertTrue(shadowOf(field).performedActions.contains(AccessibilityNodeInfo.ACTION_SET_TEXT))
        assertEquals("No element matches \"Cancel\"", tools.executeTool(tool("click_element", "text" to "Cancel")).error)

        shadowOf(service).setCanDispatchGestures(true)
        assertTrue(tools.executeTool(tool("tap", "x" to "50", "y" to "40")).success)
        assertEquals(1, shadowOf(service).gesturesDispatched.size)
        assertEquals("x and y are required integers", tools.executeTool(tool("tap", "x" to "left")).error)

        assertTrue(tools.executeTool(tool("press_key", "key_code" to "HOME")).success)
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_HOME), shadowOf(service).globalActionsPerformed)

        // What the standard version cannot do is refused, not attempted.
        val pressed = tools.executeTool(tool("long_press", "x" to "1", "y" to "1"))
        assertFalse(pressed.success)
        assertTrue(pressed.error!!.startsWith("This operation is not supported in the standard version"))
    }
}
