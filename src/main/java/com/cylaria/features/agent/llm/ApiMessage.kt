/*
 * Models one chat message as a role plus content blocks; contentSerializers holds, by element
 * index, the lazily built content list serializer for ApiMessageSerializer.
 */
package com.cylaria.features.agent.llm

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer

data class ApiMessage(
    val role: String,
    val content: List<ContentBlock>,
) {
    fun withContent(blocks: ArrayList<ContentBlock>): ApiMessage = copy(content = blocks)

    companion object {
        // Slot 1 must stay non-null because ApiMessageSerializer dereferences it with !! in
        // serialize, deserialize and childSerializers.
        @JvmField
        val contentSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(ContentBlockSerializer) },
        )
    }
}
