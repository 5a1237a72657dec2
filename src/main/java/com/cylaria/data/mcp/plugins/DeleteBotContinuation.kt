/*
 * Turns the tool list from probeService into readable lines on the IO dispatcher; any exception is
 * logged and yields an empty list.
 */
package com.cylaria.data.mcp.plugins

import com.cylaria.api.chat.brain.BrainHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Extension function to get descriptions of available tools
 */
suspend fun ServiceBridge.fetchToolDescriptions(): List<String> = withContext(Dispatchers.IO) {
	try {
		val toolsList = this@fetchToolDescriptions.probeService()

		toolsList.map { tool ->
			val name = tool.optString("name", "")
			val description = tool.optString("description", "")
			// A tool named "grep" without a description becomes "grep"; an entry with an empty
			// name gives null and is dropped by filterNotNull.
			if (name.isNotEmpty()) "$name${if (description.isNotEmpty()) ": $description" else ""}" else null
		}.filterNotNull()
	} catch (e: Exception) {
		BrainHelpers.logDebug("Error getting tool descriptions: ", e.message, "MCPBridgeClient")
		emptyList()
	}
}
