package com.cylaria.services.core

import kotlinx.coroutines.flow.FlowCollector

/** The chat core's collector (ChatHistoryCollector) under the names its Kotlin callers use. */
typealias ChatHistoryEventCollector = ChatHistoryCollector

/**
 * [ChatHistoryCollector] as the chat core's flow collectors create it: [tertiary] 1 switches to each
 * chat id collected, 2 reloads the open chat, 3 syncs its opening messages.
 */
@Suppress("FunctionName")
fun MemoryListFlow(secondary: ChatCore, tertiary: Int): FlowCollector<Any?> = ChatHistoryCollector(secondary, tertiary)
