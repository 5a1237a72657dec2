/*
 * Sends a "list" command through the bridge client on the IO dispatcher, then builds a ServiceInfo
 * from the first service entry whose name equals this bridge's serviceName; a failed call, an
 * unsuccessful reply or no matching entry all give null.
 */
package com.cylaria.data.mcp.plugins

import com.cylaria.api.chat.brain.BrainHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.UUID

/**
 * Extension function to get service info
 */
suspend fun ServiceBridge.fetchServiceInfo(): ServiceInfo? = withContext(Dispatchers.IO) {
	try {
		val response = BridgeRegistry.BridgeClient.sendCommand(
			context,
			JSONObject().apply {
				put("command", "list")
				put("id", UUID.randomUUID().toString())
			}
		)

		// A null response, or one whose success flag is not true, skips the scan and falls through
		// to null.
		if (response?.optBoolean("success", false) == true) {
			val services = response.optJSONObject("result")?.optJSONArray("services")
			services?.let { arr ->
				for (i in 0 until arr.length()) {
					// Entries that are not JSON objects are skipped instead of ending the loop.
					val service = arr.optJSONObject(i) ?: continue
					if (service.optString("name", "") == serviceName) {
						val isActive = service.optBoolean("active", false)
						val isReady = service.optBoolean("ready", false)
						val toolCount = service.optInt("toolCount", 0)

						// Extract tool names as array of strings
						val toolsArray = service.optJSONArray("tools")
						val toolNames = mutableListOf<String>()
						toolsArray?.let { arr ->
							for (i in 0 until arr.length()) {
								val tool = arr.optJSONObject(i)
								// Tools without a name are left out, so toolNames can be shorter
								// than the reported toolCount.
								tool?.optString("name", "")?.let { name ->
									if (name.isNotEmpty()) toolNames.add(name)
								}
							}
						}

						return@withContext ServiceInfo(
							name = serviceName,
							active = isActive,
							ready = isReady,
							toolCount = toolCount,
							toolNames = ArrayList(toolNames)
						)
					}
				}
			}
		}
		null
	} catch (e: Exception) {
		BrainHelpers.logDebug("Error getting service info: ", e.message, "MCPBridgeClient")
		null
	}

}
