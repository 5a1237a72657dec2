package com.cylaria.features.agent

import android.accessibilityservice.AccessibilityService
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.view.accessibility.AccessibilityNodeInfo
import androidx.test.core.app.ApplicationProvider
import com.cylaria.core.tools.system.MediaProjectionHolder
import com.cylaria.core.tools.system.ScreenCaptureService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class DeviceServicesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun declared(action: String) = app.packageManager
        .queryIntentServices(Intent(action).setPackage(app.packageName), PackageManager.GET_META_DATA)
        .single().serviceInfo

    @Test
    fun manifestDeclaresTheAgentServicesBehindTheirSystemPermissions() {
        val a11y = declared("android.accessibilityservice.AccessibilityService")
        assertEquals(AgentAccessibilityService::class.java.name, a11y.name)
        assertEquals("android.permission.BIND_ACCESSIBILITY_SERVICE", a11y.permission)
        assertTrue(a11y.metaData.containsKey("android.accessibilityservice"))
        val ime = declared("android.view.InputMethod")
        assertEquals(AgentInputMethodService::class.java.name, ime.name)
        assertEquals("android.permission.BIND_INPUT_METHOD", ime.permission)
    }

    @Test
    fun accessibilityServiceIsTheAgentsHandsOnlyWhileConnected() {
        val controller = Robolectric.buildService(AgentAccessibilityService::class.java).create()
        val service = controller.get()
        AgentAccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(service)
        assertSame(service, AgentAccessibilityService.instance)

        assertTrue(service.inputController().goBack())
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).globalActionsPerformed)
        // A label inside a clickable row: the click goes to the row.
        val row = AccessibilityNodeInfo.obtain().apply { isClickable = true }
        val label = AccessibilityNodeInfo.obtain().apply { setBoundsInScreen(Rect(0, 0, 10, 10)) }
        shadowOf(row).addChild(label)
        assertTrue(service.inputController().click(label))
        assertEquals(listOf(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(row).performedActions)

        controller.destroy()
        assertNull(AgentAccessibilityService.instance)
    }

    @Test
    @Config(qualifiers = "w360dp-h728dp-xxhdpi")
    fun screenDumpGivesBoundsInTheScreenshotFrame() {
        val service = Robolectric.setupService(AgentAccessibilityService::class.java)
        val save = AccessibilityNodeInfo.obtain().apply {
            packageName = "com.example.notes"
            text = "Save"
            isClickable = true
            isVisibleToUser = true
            setBoundsInScreen(Rect(100, 400, 500, 600))
        }
        shadowOf(service).setRootInActiveWindow(save)
        // A 1080x2184 display gives a 540x1092 screenshot frame: the center and the bounds are both halved.
        val dump = ScreenshotTool(service).observeScreen().text
        assertTrue(dump, dump.contains("@(150,250) | [50,200,250,300]"))
    }

    @Test
    fun screenCaptureServiceRunsInTheForegroundWithTheGrant() {
        val intent = Intent(app, ScreenCaptureService::class.java)
            .putExtra(ScreenCaptureService.EXTRA_RESULT_CODE, Activity.RESULT_OK)
            .putExtra(ScreenCaptureService.EXTRA_DATA, Intent())
        val controller = Robolectric.buildService(ScreenCaptureService::class.java, intent).create().startCommand(0, 1)
        assertNotNull(shadowOf(controller.get()).lastForegroundNotification)
        assertTrue(MediaProjectionHolder.isActive())
        controller.destroy()
        assertFalse(MediaProjectionHolder.isActive())
    }
}
