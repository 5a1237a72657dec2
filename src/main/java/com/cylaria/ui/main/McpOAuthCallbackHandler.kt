/*
 * Finishes an MCP server's OAuth authorization from a callback carrying state and code. run first
 * checks state against pending_state in the mcp_oauth SharedPreferences and removes it, so a given
 * state is accepted once. It then picks the target server from McpLocalServer's plugin snapshot
 * and exchanges the code through MainActivity.exchangeMcpToken using that server's oauthConfig.
 * Finally it saves the server back with the new tokens. Every outcome, including thrown
 * exceptions, ends in a log entry and a Toast.
 */
package com.cylaria.ui.main

import android.content.Context
import android.widget.Toast
import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.util.AppLog

class McpOAuthCallbackHandler(
    private val activity: MainActivity,
    private val state: String?,
    private val code: String,
) {
    suspend fun run() {
        try {
            // Only the state the started flow issued (ClipboardAuthAction) is taken, and only once.
            val prefs = activity.getSharedPreferences("mcp_oauth", Context.MODE_PRIVATE)
            // A null state, an absent pending_state or any mismatch rejects the callback; for
            // example state "abc" against stored "xyz" returns here without touching any server.
            if (state == null || state != prefs.getString("pending_state", null)) {
                AppLog.error(activity.TAG, "MCP OAuth callback with an unknown state")
                Toast.makeText(activity, "OAuth failed: unknown state", Toast.LENGTH_LONG).show()
                return
            }
            // Removal comes before the exchange, so a repeated callback with the same state is
            // rejected even if this exchange later fails.
            prefs.edit().remove("pending_state").apply()
            val mcpServer = McpLocalServer.getInstance(activity)
            val servers = mcpServer.getPluginDataSnapshot()
            // Find server: prefer id or name match from state, else fallback to first remote with OAuth config missing accessToken
            val targetServer = (if (state != null) servers.values.firstOrNull { it.id == state || it.name == state } else null)
                ?: servers.values.firstOrNull { it.type == "remote" && it.oauthConfig != null && it.oauthConfig.accessToken == null }

            // oauthConfig is checked again here because the id or name match does not itself
            // require an OAuth config.
            if (targetServer == null || targetServer.oauthConfig == null) {
                AppLog.error(activity.TAG, "No MCP server found for OAuth callback")
                Toast.makeText(activity, "OAuth failed: No server configured", Toast.LENGTH_LONG).show()
                return
            }

            val cfg = targetServer.oauthConfig
            MainActivity.exchangeMcpToken(activity, code, cfg.clientId, cfg.clientSecret, cfg.tokenUrl, cfg.redirectUri)
                .onSuccess { tokenResponse ->
                    val expiresIn = if (tokenResponse.expiresIn > 0)
                        // expires_in is turned into an absolute epoch-seconds time: 3600 at a
                        // clock of 1,700,000,000 s gives 1,700,003,600, while a value of 0 or less
                        // stores 0.
                        System.currentTimeMillis() / 1000 + tokenResponse.expiresIn else 0
                    // A null refresh token in the response keeps the previously stored one; every
                    // other field of the config is carried over by copy.
                    val newCfg = cfg.copy(accessToken = tokenResponse.accessToken, refreshToken = tokenResponse.refreshToken ?: cfg.refreshToken, tokenExpiresAt = expiresIn)
                    val updatedServer = targetServer.copy(oauthConfig = newCfg)
                    mcpServer.savePluginData(updatedServer)
                    AppLog.debug(activity.TAG, "MCP OAuth success for server: ${targetServer.name}")
                    Toast.makeText(activity, "OAuth completed for ${targetServer.name}", Toast.LENGTH_LONG).show()
                }
                .onFailure { error ->
                    AppLog.errorWithThrowable(activity.TAG, "MCP OAuth token exchange failed", error)
                    Toast.makeText(activity, "OAuth failed: ${error.message}", Toast.LENGTH_LONG).show()
                }
        } catch (e: Exception) {
            AppLog.errorWithThrowable(activity.TAG, "Exception during MCP OAuth callback", e)
            // Errors from the preferences, the snapshot, the exchange callbacks and savePluginData
            // all end here.
            Toast.makeText(activity, "OAuth error: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }
}
