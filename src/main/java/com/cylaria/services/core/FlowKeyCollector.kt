/*
 * Feeds every configChangeEvents emission from the service into the collector that p0_2 builds
 * from the session and key.
 */
package com.cylaria.services.core

import androidx.compose.foundation.text.selection.p0_2
import com.cylaria.api.chat.EnhancedAIService

/**
 * 收集服务的事件流，并交给按 key 处理的收集器。
 */
class FlowKeyCollector(
    private val service: EnhancedAIService,
    private val sessionHolder: ChatSession,
    private val key: String
) {
    suspend fun collectKey() {
        // collect suspends the calling coroutine for as long as the flow keeps emitting.
        service.configChangeEvents
            .collect(p0_2(7, sessionHolder, key))
    }
}
