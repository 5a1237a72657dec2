package com.cylaria.features.agent

import android.graphics.Rect
import android.view.accessibility.AccessibilityNodeInfo
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A notes app as the accessibility service sees it (a title field and a Save button that swaps in
 * a "Note saved" screen), and a model on loopback speaking the messages API that reads the screen
 * dump it is sent and acts on it: type into the field, tap Save, then complete.
 */
class NotesScreen(private val saveWorks: Boolean = true) : AutoCloseable {
    val toolsSeen = mutableListOf<String>()
    val screensSeen = mutableListOf<String>()
    val service: AgentAccessibilityService = Robolectric.setupService(AgentAccessibilityService::class.java).also {
        AgentAccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(it)
    }
    val title = node(null, editable = true, top = 100)
    val save = node("Save", clickable = true, top = 300)
    private val model = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val modelUrl: String get() = "http://127.0.0.1:${model.address.port}"

    init {
        // WorkManager is a process singleton: work scheduled by an earlier test's application
        // unregisters its receivers from that finished context on a background thread, which
        // Robolectric rejects. That is no crash of this app; everything else still reaches the
        // app's crash handler.
        val appHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            if (e is IllegalArgumentException && e.message.orEmpty().startsWith("Receiver not registered: androidx.work")) return@setDefaultUncaughtExceptionHandler
            appHandler?.uncaughtException(thread, e)
        }
        val shadow = shadowOf(service)
        val root = node("Notes", top = 0).also { shadowOf(it).addChild(title); shadowOf(it).addChild(save) }
        shadowOf(title).setOnPerformActionListener { action, args ->
            if (action == AccessibilityNodeInfo.ACTION_SET_TEXT) title.text = args.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE)
            true
        }
        shadowOf(save).setOnPerformActionListener { action, _ ->
            if (action == AccessibilityNodeInfo.ACTION_CLICK && saveWorks) shadow.setRootInActiveWindow(node("Note saved"))
            true
        }
        shadow.setRootInActiveWindow(root)
        model.createContext("/v1/messages") { ex ->
            val body = JSONObject(ex.requestBody.readBytes().toString(Charsets.UTF_8))
            val tools = body.getJSONArray("tools")
            for (i in 0 until tools.length()) toolsSeen.add(tools.getJSONObject(i).getString("name"))
            val messages = body.getJSONArray("messages")
            val screen = textOf(messages.getJSONObject(messages.length() - 1).getJSONArray("content"))
                .substringAfterLast("Current screen:")
            screensSeen.add(screen)
            val rows = screen.lines().filter { it.contains(" | ") && it.first().isDigit() }
            val editable = rows.firstOrNull { it.split(" | ")[4].contains("E") }
            val asked = (0 until messages.length()).any { "User replied" in textOf(messages.getJSONObject(it).getJSONArray("content")) }
            val (name, input) = when {
                // A task that asks for confirmation gets the question before anything is done.
                "confirm" in textOf(messages.getJSONObject(0).getJSONArray("content")) && !asked ->
                    "ask_user" to JSONObject().put("question", "Save the note?")
                "loop tier=EXACT" in screen -> "task_complete" to JSONObject().put("success", false)
                    .put("summary", "Save does nothing.")
                "Note saved" in screen -> "task_complete" to JSONObject().put("success", true)
                    .put("summary", "Saved the note.").put("report", "typed the title and pressed Save")
                editable != null && "hello" !in editable ->
                    "type" to JSONObject().put("index", editable.substringBefore(" |").toInt()).put("text", "hello")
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
    }

    override fun close() = model.stop(0)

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
}
