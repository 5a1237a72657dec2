/*
 * Reports MCP server start, stop and install events as webhook sends. logStart, logStop and
 * logInstall each build a map of server_id, server_name and action. logEvent then launches a
 * WebhookSendCoroutine with that map on the reporter's own IO scope, so the caller returns at
 * once. The reporter and its FlagPreferenceKeys are each process-wide singletons, created under
 * double-checked locking. isEventEnabled maps an event's ordinal to one of seven stored settings,
 * hmacSha256 signs a payload as lowercase hex, and toJson writes a map as a JSON object.
 */
package com.cylaria.services

import android.content.Context
import com.cylaria.data.preferences.FlagPreferenceKeys
import com.cylaria.util.AppLog
import java.nio.charset.StandardCharsets
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * MCP Server Event Reporter
 * 
 * Service for reporting MCP server events (start, stop, install) to webhooks.
 */
class McpServerEventReporter(
    context: Context
) {
    
    /**
     * SupervisorJob keeps one failed send from cancelling the scope and the sends after it, and
     * Dispatchers.IO keeps the work off the caller's thread.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    
    /**
     * Reuses the shared FlagPreferenceKeys or creates it once; the second check inside the lock
     * stops two threads that both saw null from making two instances.
     */
    val preferences: FlagPreferenceKeys = FlagPreferenceKeys.instance ?: synchronized(FlagPreferenceKeys.Companion) {
        FlagPreferenceKeys.instance ?: FlagPreferenceKeys(context.applicationContext).also {
            FlagPreferenceKeys.instance = it
        }
    }
    
    /**
     * Reads the first stored value for the given event type
     */
    suspend fun firstStoredValue(webhookEvent: WebhookEvent): Any? {
        // Ordinals 0 to 6 each pick one setting flow, and first() suspends until that flow gives a
        // value; an event with ordinal 7 or more throws NoWhenBranchMatchedException.
        return when (webhookEvent.ordinal) {
            0 -> { preferences.firstEventSetting.first() }
            1 -> { preferences.secondEventSetting.first() }
            2 -> { preferences.thirdEventSetting.first() }
            3 -> { preferences.fourthEventSetting.first() }
            4 -> { preferences.fifthEventSetting.first() }
            5 -> { preferences.sixthEventSetting.first() }
            6 -> { preferences.seventhEventSetting.first() }
            else -> { throw NoWhenBranchMatchedException() }
        }
    }

    /** Whether the switch of [webhookEvent] is on. */
    suspend fun isEventEnabled(webhookEvent: WebhookEvent): Boolean = firstStoredValue(webhookEvent) as? Boolean ?: false

    /** Reports the install of [serverId]. */
    fun logInstall(serverId: String, serverName: String) = Companion.logInstall(this, serverId, serverName)

    /**
     * Hex encoded HMAC-SHA256 of the payload, or an empty string on failure
     */
    fun hmacSha256(payload: String, secret: String): String {
        return try {
            // Any failure from here to the digest, such as the algorithm being unavailable, falls
            // to the catch and yields an empty string instead of an exception.
            val mac = Mac.getInstance("HmacSHA256")
            val keyBytes: ByteArray = secret.toByteArray(StandardCharsets.UTF_8)
            mac.init(SecretKeySpec(keyBytes, "HmacSHA256"))
            val payloadBytes: ByteArray = payload.toByteArray(StandardCharsets.UTF_8)
            // A SHA-256 digest is 32 bytes, so the returned string is 64 hex characters.
            val digest = mac.doFinal(payloadBytes)
            val sb: StringBuilder = StringBuilder()
            sb.append("")
            var index = 0
            for (b in digest) {
                index++
                if (index > 1) {
                    sb.append("")
                }
                // %02x treats a Byte as unsigned and pads it to two digits, so -1 becomes ff and
                // 10 becomes 0a.
                val format = String.format("%02x", b)
                sb.append(format)
            }
            sb.append("")
            sb.toString()
        } catch (e: Exception) {
            AppLog.errorWithThrowable(
                "WebhookService",
                "Error generating HMAC signature",
                e
            )
            ""
        }
    }
    
    /**
     * Report MCP server start event
     */
    fun logStart(serverId: String, serverName: String) {
        logEvent(
            WebhookEvent.MCP_SERVER_START,
            mapOf(
                Pair("server_id", serverId),
                Pair("server_name", serverName),
                Pair("action", "started")
            )
        )
    }
    
    /**
     * Report MCP server stop event
     */
    fun logStop(serverId: String, serverName: String) {
        logEvent(
            WebhookEvent.MCP_SERVER_STOP,
            mapOf(
                Pair("server_id", serverId),
                Pair("server_name", serverName),
                Pair("action", "stopped")
            )
        )
    }
    
    /**
     * Log webhook event
     */
    fun logEvent(
        webhookEvent: WebhookEvent,
        data: Map<String, Any>
    ) {
        // Returns at once and the send runs later on the multi-threaded IO dispatcher, so two
        // events logged back to back may reach their coroutines in either order.
        scope.launch {
            WebhookSendCoroutine(this@McpServerEventReporter, webhookEvent, data).run()
        }
    }
    
    companion object {
        
        @Volatile
        private var instance: McpServerEventReporter? = null
        
        /**
         * Get instance
         */
        fun getInstance(context: Context): McpServerEventReporter {
            // Keeps only the application context, so the singleton does not hold on to a caller's
            // Activity.
            return instance ?: synchronized(this) {
                instance ?: McpServerEventReporter(
                    context.applicationContext
                ).also {
                    instance = it
                }
            }
        }

        /**
         * Report MCP server install event
         */
        @JvmStatic
        fun logInstall(
            reporter: McpServerEventReporter,
            serverId: String,
            serverName: String
        ) {
            // linkedMapOf keeps insertion order, so toJson writes server_id, server_name and
            // action in that order.
            val data = linkedMapOf(
                Pair("server_id", serverId),
                Pair("server_name", serverName),
                Pair("action", "installed")
            )
            reporter.logEvent(WebhookEvent.MCP_SERVER_INSTALL, data)
        }

        @JvmStatic
        fun toJson(map: Map<String, Any>): String {
            // Example: a map of "id" to 3 and "n" to a"b becomes {"id":3,"n":"a\"b"}. Strings are
            // quoted with backslash and quote escaped, while numbers and booleans are written
            // bare.
            val sb: StringBuilder = StringBuilder("{")
            var index: Int = 0
            for (entry in map.entries) {
                val i: Int = index + 1
                val key: String = entry.key
                val value: Any = entry.value
                // index counts the entries already written, so a comma goes before every entry but
                // the first; an empty map gives {}.
                if (index > 0) {
                    sb.append(",")
                }
                sb.append("\"").append(key).append("\":")
                when (value) {
                    is String -> {
                        sb.append("\"").append(value.replace("\\", "\\\\").replace("\"", "\\\"")).append("\"")
                    }
                    is Number -> {
                        sb.append(value)
                    }
                    is Boolean -> {
                        sb.append(value)
                    }
                    is Map<*, *> -> {
                        // Nested maps recurse, and a non-String key in them fails with
                        // ClassCastException when the recursive call reads entry.key.
                        @Suppress("UNCHECKED_CAST")
                        sb.append(toJson(value as Map<String, Any>))
                    }
                    else -> {
                        // Any other value is written as its toString() in quotes, with the same
                        // escaping, so a list of 1 and 2 becomes "[1, 2]".
                        sb.append("\"").append(value.toString().replace("\\", "\\\\").replace("\"", "\\\"")).append(
                                "\""
                            )
                    }
                }
                index = i
            }
            sb.append("}")
            return sb.toString()
        }
    }
}
