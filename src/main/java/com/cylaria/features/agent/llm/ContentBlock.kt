package com.cylaria.features.agent.llm

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonObject

/**
 * One block of a messages-API message: text, image, tool_use (id, name, input) or tool_result
 * (tool_use_id, nested content, is_error).
 */
data class ContentBlock(
    val type: String,
    val text: String? = null,
    val source: ImageSource? = null,
    val id: String? = null,
    val name: String? = null,
    val input: JsonObject? = null,
    val toolUseId: String? = null,
    val content: List<ContentBlock>? = null,
    val isError: Boolean? = null,
    val cacheControl: CacheControl? = null,
) {
    companion object {
        /** Slot 7 (content) holds the nested list serializer, built lazily. */
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null, null, null, null, null, null, null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(ContentBlockSerializer) },
            null, null,
        )
    }
}
