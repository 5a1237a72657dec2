package com.cylaria.features.agent.llm

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** One tool offered to the model, in the messages API's tool format. */
data class ToolDef(
    val name: String,
    val description: String,
    val inputSchema: JsonObject,
    val cacheControl: CacheControl?,
) {
    fun toJson(): JsonObject = buildJsonObject {
        put("name", name)
        put("description", description)
        put("input_schema", inputSchema)
        if (cacheControl != null) put("cache_control", buildJsonObject { put("type", cacheControl.type) })
    }
}
