/*
 * Runs one of several click actions chosen by caseIndex, each using a shared context and one state
 * holder whose content type depends on the case. Depending on the case, it copies a fixed sign-in
 * link, an MCP config's JSON or an export path to the clipboard. Other cases build and open an
 * OAuth authorization URL in the browser, or restart MainActivity in a fresh task and end the
 * process. The caller must put the right kind of value into stateValue before invoking, since each
 * case casts it and several use !!. Every case returns Unit.
 */
package com.cylaria.auth

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.mcp.OAuthConfig
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpConfigDisplay
import com.cylaria.ui.main.MainActivity

import java.util.UUID

/**
 * stateValue is read or written as a Boolean, McpConfigDisplay, OAuthConfig or String, depending
 * on caseIndex.
 */
class ClipboardAuthAction(
    val context: Context,
    val stateValue: MutableState<Any?>,
    val caseIndex: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        val caseIndex = this.caseIndex
        val context = this.context
        val state = this.stateValue
        when (caseIndex) {
            0 -> {
                // Case 0 copies a fixed sign-in link, then sets the state to true once the link is
                // on the clipboard.
                val systemService = context.getSystemService("clipboard")
                val clipboardManager =
                    systemService as ClipboardManager
                val clipData =
                    ClipData.newPlainText(
                        "Sign-In Link",
                        "https://project.example/auth/v1/authorize?provider=google&redirect_to=cylaria://auth-callback",
                    )

                clipboardManager.setPrimaryClip(clipData)
                state.value = true
            }
            1 -> {
                val systemService = context.getSystemService("clipboard")
                val clipboardManager =
                    systemService as ClipboardManager
                // A null config throws at the !! below; the JSON is copied under the label
                // mcp.json.
                val value = state.value as McpConfigDisplay?

                val clipData =
                    ClipData.newPlainText(
                        "mcp.json",
                        value!!.configJson,
                    )

                clipboardManager.setPrimaryClip(clipData)

                Toast
                    .makeText(
                        context,
                        "Copied!",
                        Toast.LENGTH_SHORT,
                    ).show()
            }
            // The state must hold an OAuthConfig. The URL is built by hand as authorizationUrl
            // followed by query parameters.
            2 -> {
                val value = state.value as OAuthConfig?
                val oauthConfig = value!!
                // A fresh random state, kept until McpOAuthCallbackHandler checks the callback
                // against it; commit() stores it before the browser opens.
                val oauthState = UUID.randomUUID().toString()
                context.getSharedPreferences("mcp_oauth", Context.MODE_PRIVATE).edit().putString("pending_state", oauthState).commit()

                val scopeText =
                    oauthConfig.scopes.joinToString(
                        " ",
                    )

                val builder = StringBuilder()
                builder.append(oauthConfig.authorizationUrl)

                // The separator depends on what is already there: an authorizationUrl ending in
                // "?a=1" gets "&client_id=...", while one without any "?" gets "?client_id=...".
                builder.append(
                    if (builder.contains("?")) {
                        "&"
                    } else {
                        "?"
                    },
                )
                // Each value is percent-encoded with Uri.encode, so characters such as & or =
                // inside it cannot break the query.
                val encodedClientId =
                    Uri.encode(
                        oauthConfig.clientId,
                    )

                builder.append("client_id=$encodedClientId")
                val encodedRedirectUri =
                    Uri.encode(
                        oauthConfig.redirectUri,
                    )

                builder.append("&redirect_uri=$encodedRedirectUri")
                builder.append("&response_type=code")
                val encodedState = Uri.encode(oauthState)
                builder.append("&state=$encodedState")
                // Scopes are joined with spaces and then encoded, so ["read", "write"] becomes
                // scope=read%20write. An empty scope list leaves the parameter out.
                val length = scopeText.length

                if (length > 0) {
                    builder.append(
                        "&scope=${Uri.encode(
                            scopeText,
                        )}",
                    )
                }
                val url = builder.toString()

                val intent =
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse(url),
                    )

                intent.addFlags(268435456)

                // If the browser cannot be started, for example when no app handles the URL, a
                // toast shows the exception message, or an empty string when there is none.
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    BrainHelpers.showFormattedToast(
                        context,
                        R.string.mcp_cannot_open_browser,
                        arrayOf<Any>(e.message ?: ""),
                        context,
                        0,
                    )
                }
            }
            3 -> {
                val systemService = context.getSystemService("clipboard")
                val clipboardManager =
                    systemService as ClipboardManager
                // Same copy as case 1, with a different toast text.
                val value = state.value as McpConfigDisplay?
                val clipData =
                    ClipData.newPlainText(
                        "mcp.json",
                        value!!.configJson,
                    )

                clipboardManager.setPrimaryClip(clipData)
                Toast
                    .makeText(
                        context,
                        "Copied to clipboard!",
                        Toast.LENGTH_SHORT,
                    ).show()
            }
            4 -> {
                // Cases 4 and 5 clear the flag, start MainActivity as the root of a new, cleared
                // task, and then end the process. The activity must be started before exitProcess,
                // which does not return.
                state.value = false

                val restartIntent =
                    Intent(
                        context,
                        MainActivity::class.java,
                    )

                val clearActivity = restartIntent

                clearActivity.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK,
                )

                context.startActivity(clearActivity)
                kotlin.system.exitProcess(
                    0,
                )
            }
            5 -> {
                state.value = false

                val restartIntent =
                    Intent(
                        context,
                        MainActivity::class.java,
                    )

                val clearActivity = restartIntent

                clearActivity.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK,
                )

                context.startActivity(clearActivity)
                kotlin.system.exitProcess(
                    0,
                )
            }
            else -> {
                val systemService = context.getSystemService("clipboard")
                val clipboardManager =
                    systemService as ClipboardManager
                // The else case needs a non-null String; a null fails this cast.
                val value = state.value as String

                val clipData =
                    ClipData.newPlainText(
                        "export_path",
                        value,
                    )

                clipboardManager.setPrimaryClip(clipData)

                Toast
                    .makeText(
                        context,
                        context.getString(R.string.copy),
                        Toast.LENGTH_SHORT,
                    ).show()
            }
        }
        return Unit
    }
}
