package com.cylaria.core.tools

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.service.notification.StatusBarNotification
import androidx.test.core.app.ApplicationProvider
import com.cylaria.services.notification.CylariaNotificationListenerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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

    @Test
    fun listsTheNotificationsTheListenerStored() {
        val tools = handler()
        val app = ApplicationProvider.getApplicationContext<Application>()
        fun posted(pkg: String, id: Int, title: String, ongoing: Boolean): StatusBarNotification {
            val n = Notification.Builder(app, "c").setContentTitle(title).setContentText("at 3 pm").setOngoing(ongoing).build()
            @Suppress("DEPRECATION")
            return StatusBarNotification(pkg, pkg, id, null, 0, 0, 0, n, Process.myUserHandle(), System.currentTimeMillis())
        }
        // Our own and ongoing notifications are stored without reaching the ledger or the proactive scan.
        val service = Robolectric.buildService(CylariaNotificationListenerService::class.java).create().get()
        service.onNotificationPosted(posted(app.packageName, 71, "Dentist", ongoing = false))
        service.onNotificationPosted(posted("com.music.app", 72, "Now playing", ongoing = true))

        val listed = tools.executeTool(tool("get_notifications", "limit" to "200")).result as NotificationList
        assertTrue(listed.notifications.any { it.packageName == app.packageName && it.content == "Dentist\nat 3 pm" })
        assertFalse(listed.notifications.any { it.packageName == "com.music.app" })
        val withOngoing = tools.executeTool(tool("get_notifications", "limit" to "200", "include_ongoing" to "true")).result as NotificationList
        assertTrue(withOngoing.notifications.any { it.packageName == "com.music.app" && it.content == "Now playing\nat 3 pm" })
    }
}
