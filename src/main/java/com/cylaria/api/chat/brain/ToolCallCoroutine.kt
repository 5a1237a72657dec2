package com.cylaria.api.chat.brain

import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Runs a brain tool call for [delegate] and stores its result in [tools].
 * Nothing is stored when the delegate has no active context; tools that are
 * not brain tools store null.
 */
internal suspend fun handleToolCall(
    tools: Ref.ObjectRef<Any?>,
    delegate: AttachmentDelegate,
    str: String,
    map: Map<String, String>
) {
    val handler = delegate.brainTools
    // Returning here leaves tools.element unchanged rather than setting it to null.
    val context = delegate.activeContext.value ?: return
    // Known handler names and anything prefixed "tw_" count as brain tools. Anything else stores
    // null.
    tools.element = if (str !in BrainToolHandler.toolNames && !str.startsWith("tw_")) {
        null
    } else {
        AppLog.debug("TwConversationLoop", "Handling brain tool: $str with params: $map")
        // The tool itself runs on the IO dispatcher, and the caller resumes once it finishes.
        withContext(Dispatchers.IO) { handler.runTool(str, map, context) }
    }
}
