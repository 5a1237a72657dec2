package com.cylaria.ui.main

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.cylaria.auth.ClipboardAuthAction
import com.cylaria.core.tools.system.PermissionLevel
import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.data.mcp.OAuthConfig
import com.cylaria.data.mcp.PluginMetadata
import com.cylaria.data.preferences.PermissionPreferences
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The MCP OAuth deep link trades its code at the server's token URL and keeps the tokens. */
@RunWith(RobolectricTestRunner::class)
class McpOAuthCallbackTest {
    @Test
    fun callbackStoresTheServersTokens() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        PermissionPreferences.getInstance().setLevel(PermissionLevel.ACCESSIBILITY)
        // The server's token endpoint: answers the form post for code "c0de" only.
        val tokenServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        tokenServer.createContext("/token") { exchange ->
            val form = exchange.requestBody.readBytes().decodeToString()
            val ok = "code=c0de" in form && "client_id=cid" in form && "grant_type=authorization_code" in form
            val body = if (ok) {
                "{\"access_token\":\"at-1\",\"token_type\":\"Bearer\",\"expires_in\":3600,\"refresh_token\":\"rt-1\"}"
            } else {
                "{\"error\":\"invalid_grant\"}"
            }
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(if (ok) 200 else 400, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        tokenServer.start()
        try {
            val servers = McpLocalServer.getInstance(app)
            val tokenUrl = "http://127.0.0.1:${tokenServer.address.port}/token"
            val oauthConfig = OAuthConfig(clientId = "cid", authorizationUrl = "https://auth.example/authorize", tokenUrl = tokenUrl)
            runBlocking {
                servers.savePluginData(
                    PluginMetadata(id = "remote-1", name = "Remote", description = "", type = "remote", oauthConfig = oauthConfig),
                )
            }
            // A callback whose state the app never issued is turned away; then the one from the started flow is taken.
            assertEquals("OAuth failed: unknown state", callback(app, "cylaria://mcp-oauth-callback?code=c0de&state=remote-1"))
            assertNull(servers.getPluginDataSnapshot()["remote-1"]!!.oauthConfig!!.accessToken)
            ClipboardAuthAction(app, mutableStateOf<Any?>(oauthConfig), 2).invoke()
            val state = shadowOf(app as Application).nextStartedActivity.data!!.getQueryParameter("state")
            assertEquals("OAuth completed for Remote", callback(app, "cylaria://mcp-oauth-callback?code=c0de&state=$state"))
            val config = servers.getPluginDataSnapshot()["remote-1"]!!.oauthConfig!!
            assertEquals("at-1", config.accessToken)
            assertEquals("rt-1", config.refreshToken)
            assertTrue(config.tokenExpiresAt > System.currentTimeMillis() / 1000)
        } finally {
            tokenServer.stop(0)
        }
    }

    /** Opens the app on the deep link and gives the toast it ends with. */
    private fun callback(app: Context, link: String): String? {
        ShadowToast.reset()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, MainActivity::class.java)
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val end = System.currentTimeMillis() + 10_000
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return ShadowToast.getTextOfLatestToast()
    }
}
