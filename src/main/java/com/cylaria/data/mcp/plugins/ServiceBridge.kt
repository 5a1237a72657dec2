package com.cylaria.data.mcp.plugins

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Simple bridge for calling MCP service methods.
 */
class ServiceBridge(
    val context: Context,
    val serviceName: String
) {
    val client = BridgeRegistry.getInstance(context)
    /**
     * Set by ServiceStatusCoroutine once the service reports active and ready; nothing here resets
     * it.
     */
    val ready = AtomicBoolean(false)

    // --------------------------------------------------------------------------------------
    // Method call helper (wraps the params in a JSON object)
    // --------------------------------------------------------------------------------------
    fun callMethod(method: String, params: LinkedHashMap<String, Any?>): JSONObject {
        // Build JSONObject for params
        val p = JSONObject()
        for ((k, v) in params) {
            p.put(k, toJson(v))
        }
        // runBlocking holds the calling thread for the whole call.
        return runBlocking { CallMethodCoroutine(this@ServiceBridge,method,p)() }
    }

    // Convert Kotlin types to JSON-friendly structures
    companion object {
        /**
         * Recursive: null becomes JSONObject.NULL so the key is kept; nested lists and maps are
         * converted too. Example: mapOf("a" to listOf(1, null)) gives {"a":[1,null]}.
         */
        fun toJson(value: Any?): Any? = when (value) {
            null -> JSONObject.NULL
            is List<*> -> {
                val arr = JSONArray()
                for (item in value) arr.put(toJson(item))
                arr
            }
            is Map<*, *> -> {
                val obj = JSONObject()
                for ((k, v) in value) {
                    // Entries with non-string keys are skipped
                    if (k is String) obj.put(k, toJson(v))
                }
                obj
            }
            else -> value // primitives, strings, booleans
        }
    }

    suspend fun loadStatus() = withContext(Dispatchers.IO) {
        ServiceStatusCoroutine(this@ServiceBridge)()
    }

    suspend fun probeService() = withContext(Dispatchers.IO) {
        ProbeCoroutine(this@ServiceBridge)()
    }

    suspend fun isServiceReady(): Boolean {
        val svc = withContext(Dispatchers.IO) { this@ServiceBridge.fetchServiceInfo() }
        // A null info counts as not ready. Like loadStatus, both "active" and "ready" must be
        // true; the ready flag is not updated.
        return svc?.let { it.active && it.ready } ?: false
    }
}
