package com.cylaria.data.repository

import com.cylaria.data.model.ChatMessage
import com.cylaria.data.model.ChatMessageEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Maps each collected list on the IO dispatcher and emits the result downstream.
 */
internal class IoMappingCollector(
    private val downstream: FlowCollector<List<ChatMessage>>,
    private val mapper: ExpandAnimationEffect,
) : FlowCollector<List<ChatMessageEntity>> {
    /** Emits the value mapped by [mapper] to the wrapped collector. */
    override suspend fun emit(value: List<ChatMessageEntity>) {
        // Only the mapping runs on the IO dispatcher; the emit happens back in the collector's own
        // context.
        downstream.emit(
            withContext(Dispatchers.IO) {
                mapper.toChatMessages(value)
            },
        )
    }
}
