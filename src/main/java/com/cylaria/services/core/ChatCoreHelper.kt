package com.cylaria.services.core

import com.cylaria.data.model.ChatMessage2
import kotlin.jvm.internal.Ref

/** Helpers of the chat core's reply lambdas (ChatCoreAction). */
object ChatCoreHelper {
    /** The AI message a reply lambda captured in [ref]; fails as a lateinit read does when none was set. */
    fun extractAiMessage(ref: Ref.ObjectRef<Any?>): ChatMessage2 =
        ref.element as? ChatMessage2
            ?: throw UninitializedPropertyAccessException("lateinit property aiMessage has not been initialized")
}
