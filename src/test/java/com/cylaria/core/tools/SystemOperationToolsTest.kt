package com.cylaria.core.tools

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SystemOperationToolsTest {

    @Test
    fun runsSystemOperations() {
        val tools = handler()
        val app = ApplicationProvider.getApplicationContext<Application>()

        assertTrue(tools.executeTool(tool("toast", "message" to "hello")).success)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("hello", ShadowToast.getTextOfLatestToast())

        assertTrue(tools.executeTool(tool("send_notification", "title" to "T", "message" to "M")).success)
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(1, shadowOf(nm).allNotifications.size)

        assertTrue(tools.executeTool(tool("open_url", "url" to "example.org")).success)
        assertEquals("https://example.org", shadowOf(app).nextStartedActivity.dataString)

        val setting = tools.executeTool(tool("modify_system_setting", "setting" to "screen_brightness", "value" to "120"))
        assertEquals("system.screen_brightness = 120", setting.result.toString())
        assertEquals("120", Settings.System.getString(app.contentResolver, "screen_brightness"))

        assertTrue(tools.executeTool(tool("vibrate", "duration_ms" to "50")).success)

        val stop = tools.executeTool(tool("stop_app", "package_name" to "com.example"))
        assertEquals("App stop: com.example (Stop requested for background processes)", stop.result.toString())
        assertTrue(tools.executeTool(tool("list_installed_apps", "include_system" to "true")).success)
    }

    @Test
    fun rejectsMissingParameters() {
        val tools = handler()
        assertEquals("Must provide message parameter", tools.executeTool(tool("toast")).error)
        assertEquals("Must provide package_name parameter", tools.executeTool(tool("start_app")).error)
        assertFalse(tools.executeTool(tool("start_app", "package_name" to "com.not.installed")).success)
        assertEquals("namespace must be system, secure or global",
            tools.executeTool(tool("modify_system_setting", "setting" to "x", "namespace" to "other")).error)
    }
}
