package com.cylaria.features.agent

import android.accessibilityservice.AccessibilityService
import android.app.Application
import android.graphics.Rect
import android.view.accessibility.AccessibilityNodeInfo
import androidx.test.core.app.ApplicationProvider
import app.docs.TargetWrapper
import com.cylaria.data.model.ProviderType
import com.cylaria.features.data.ChatDatabase
import com.cylaria.features.settings.AgentModel
import com.cylaria.features.settings.ModelSettingsStore
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import status.MessageStatus

@RunWith(RobolectricTestRunner::class)
class AgentTaskRunnerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var model: HttpServer
    private val toolsSeen = mutableListOf<String>()

    /** A model on loopback speaking the messages API: it reads the screen dump it is sent and acts on it. */
    @Before
    fun startModel() {
        model = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        model.createContext("/v1/messages") { ex ->
            val body = JSONObject(ex.requestBody.readBytes().toString(Charsets.UTF_8))
            val tools = body.getJSONArray("tools")
            for (i in 0 until tools.length()) toolsSeen.add(tools.getJSONObject(i).getString("name"))
            val messages = body.getJSONArray("messages")
            val screen = textOf(messages.getJSONObject(messages.length() - 1).getJSONArray("content"))
                .substringAfterLast("Current screen:")
            val rows = screen.lines().filter { it.contains(" | ") && it.first().isDigit() }
            val (name, input) = when {
                "Note saved" in screen -> "task_complete" to JSONObject().put("success", true)
                    .put("summary", "Saved the note.").put("report", "typed the title and pressed Save")
                rows.any { it.split(" | ")[4].contains("E") && "hello" !in it } ->
                    "type" to JSONObject().put("index", rows.first { it.split(" | ")[4].contains("E") }.substringBefore(" |").toInt()).put("text", "hello")
                else -> "tap" to JSONObject().put("index", rows.first { "Save" in it }.substringBefore(" |").toInt())
            }
            val reply = JSONObject().put("stop_reason", "tool_use").put(
                "content",
                JSONArray().put(JSONObject().put("type", "tool_use").put("id", "t${messages.length()}").put("name", name).put("input", input)),
            ).toString().toByteArray()
            ex.sendResponseHeaders(200, reply.size.toLong())
            ex.responseBody.use { it.write(reply) }
        }
        model.start()
        ModelSettingsStore(app).save(AgentModel(ProviderType.ANTHROPIC, "http://127.0.0.1:${model.address.port}", "key", "test-model"))
    }

    @After
    fun stopModel() = model.stop(0)

    private fun textOf(blocks: JSONArray): String = buildString {
        for (i in 0 until blocks.length()) {
            val b = blocks.getJSONObject(i)
            append(b.optString("text")).append('\n')
            b.optJSONArray("content")?.let { append(textOf(it)) }
        }
    }

    private fun node(text: String?, editable: Boolean = false, clickable: Boolean = false, top: Int = 0) =
        AccessibilityNodeInfo.obtain().apply {
            packageName = "com.example.notes"
            this.text = text
            isEditable = editable
            isClickable = clickable
            isVisibleToUser = true
            setBoundsInScreen(Rect(0, top, 400, top + 100))
        }

    @Test
    fun taskRunsObserveActLoopToCompletion() {
        val service = Robolectric.setupService(AgentAccessibilityService::class.java)
        AgentAccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(service)
        val shadow = shadowOf(service)
        // A notes app: a title field and a Save button; Save swaps in a confirmation screen.
        val title = node(null, editable = true, top = 100)
        val save = node("Save", clickable = true, top = 300)
        val root = node("Notes", top = 0).also { shadowOf(it).addChild(title); shadowOf(it).addChild(save) }
        shadowOf(title).setOnPerformActionListener { action, args ->
            if (action == AccessibilityNodeInfo.ACTION_SET_TEXT) title.text = args.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE)
            true
        }
        shadowOf(save).setOnPerformActionListener { action, _ ->
            if (action == AccessibilityNodeInfo.ACTION_CLICK) shadow.setRootInActiveWindow(node("Note saved"))
            true
        }
        shadow.setRootInActiveWindow(root)

        val session = AgentSession(app, TargetWrapper(ChatDatabase.getInstance(app).chatDao()), ModelSettingsStore(app))
        val reply = runBlocking { session.startTask("write hello as the note title and save it") }

        assertEquals("Saved the note.", reply.reply)
        assertTrue(reply.success)
        assertEquals("hello", title.text.toString())
        assertTrue(AccessibilityNodeInfo.ACTION_CLICK in shadowOf(save).performedActions)
        // No app was named, so the agent started from the home screen.
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_HOME), shadow.globalActionsPerformed)
        assertTrue(toolsSeen.containsAll(listOf("tap", "type", "ask_user", "task_complete")))
        val last = session.target.messages.value.last()
        assertEquals("Saved the note." to MessageStatus.DONE, last.text to last.status)
    }
}
