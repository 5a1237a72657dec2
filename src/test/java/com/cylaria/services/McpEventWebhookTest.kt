package com.cylaria.services

import android.content.Context
import android.net.Uri
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.mcp.McpRepository
import com.cylaria.data.mcp.McpResult
import com.cylaria.data.preferences.webhookDataStore
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.cylaria.testing.openInApp
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class McpEventWebhookTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** H3 outgoing: the webhook set on the hub's Webhooks page is where an MCP server start is posted, with its headers. */
    @Test
    fun webhookSetInSettingsReceivesServerStart() {
        val received = LinkedBlockingQueue<Pair<String, String>>()
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/set") { ex ->
            received.add((ex.requestHeaders.getFirst("X-Team") ?: "") to ex.requestBody.readBytes().decodeToString())
            ex.sendResponseHeaders(204, -1); ex.close()
        }
        server.start()
        try {
            val activity = openInApp(compose, "Settings", "Webhooks")
            compose.waitUntil(30_000) { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().isNotEmpty() }
            // Another test of this class may have left webhooks on: switch it on only when off.
            if (compose.onAllNodes(isToggleable() and isOff()).fetchSemanticsNodes().isNotEmpty()) compose.onNode(isToggleable()).performClick()
            compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("http://127.0.0.1:${server.address.port}/set")
            compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("""{"X-Team":"dev"}""")
            compose.onNodeWithText("Save").performClick()
            compose.waitUntil(30_000) { compose.onAllNodes(androidx.compose.ui.test.hasText("Saved")).fetchSemanticsNodes().isNotEmpty() }

            val prefs = McpServerEventReporter.getInstance(activity).preferences
            runBlocking { assertEquals("http://127.0.0.1:${server.address.port}/set", prefs.webhookUrl.first()) }
            runBlocking { assertEquals("""{"X-Team":"dev"}""", prefs.customHeaders.first()) }
            runBlocking { assertTrue(prefs.webhooksEnabled.first()) }
            McpServerEventReporter.getInstance(activity).logStart("srv", "Srv")
            val (header, body) = received.poll(10, TimeUnit.SECONDS)!!
            assertEquals("dev", header)
            assertEquals("MCP_SERVER_START", JSONObject(body).getString("event"))
        } finally {
            server.stop(0)
        }
    }

    /** H3 outgoing: installing an MCP plugin POSTs the install event, with the stored custom headers, to the configured webhook URL. */
    @Test
    fun pluginInstallIsPostedToTheWebhook() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val received = LinkedBlockingQueue<Pair<String, String>>()
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/hook") { ex ->
            received.add((ex.requestHeaders.getFirst("X-Team") ?: "") to ex.requestBody.readBytes().decodeToString())
            ex.sendResponseHeaders(204, -1); ex.close()
        }
        server.start()
        try {
            app.webhookDataStore.edit {
                it[booleanPreferencesKey("webhooks_enabled")] = true
                it[stringPreferencesKey("webhook_url")] = "http://127.0.0.1:${server.address.port}/hook"
                it[stringPreferencesKey("webhook_custom_headers")] = """{"X-Team":"ops"}"""
            }
            val zip = File(app.cacheDir, "hooked.zip")
            ZipOutputStream(zip.outputStream()).use { it.putNextEntry(ZipEntry("index.js")); it.write("ok".toByteArray()) }
            assertTrue(McpRepository(app).installLocalZip("hooked", "Hooked", "", "me", Uri.fromFile(zip)) {} is McpResult.DependencyResult)

            val (header, body) = received.poll(10, TimeUnit.SECONDS)!!
            assertEquals("ops", header)
            val json = JSONObject(body)
            assertEquals("MCP_SERVER_INSTALL", json.getString("event"))
            assertEquals("hooked", json.getJSONObject("data").getString("server_id"))
            assertEquals("installed", json.getJSONObject("data").getString("action"))
        } finally {
            server.stop(0)
        }
    }
}
