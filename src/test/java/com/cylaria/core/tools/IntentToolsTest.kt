package com.cylaria.core.tools

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntentToolsTest {

    @Test
    fun startsActivitiesAndSendsBroadcasts() {
        val tools = handler()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val result = tools.executeTool(
            tool("execute_intent", "action" to Intent.ACTION_VIEW, "data" to "https://example.org",
                "extras" to """{"n": 3, "flag": true, "s": "x"}""")
        )
        assertTrue(result.error, result.success)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://example.org", started.dataString)
        assertEquals(3, started.getIntExtra("n", 0))
        assertTrue(started.getBooleanExtra("flag", false))
        assertEquals("Run intent action android.intent.action.VIEW (activity)",
            tools.getToolDescription(tool("execute_intent", "action" to Intent.ACTION_VIEW)))

        val sent = tools.executeTool(tool("send_broadcast", "action" to "com.example.PING", "package" to "com.example"))
        assertEquals("Broadcast sent successfully", sent.result.toString())
        val broadcast = shadowOf(app).broadcastIntents.last()
        assertEquals("com.example.PING", broadcast.action)
        assertEquals("com.example", broadcast.`package`)
    }

    @Test
    fun rejectsIncompleteIntents() {
        val tools = handler()
        assertFalse(tools.executeTool(tool("execute_intent", "type" to "activity")).success)
        assertEquals("Missing required parameter: action", tools.executeTool(tool("send_broadcast")).error)
        assertFalse(tools.executeTool(tool("execute_intent", "package" to "com.not.installed")).success)
        assertFalse(tools.executeTool(tool("execute_intent", "action" to "x", "extras" to "{bad")).success)
    }
}
