/*
 * Holds the settings of one chat reply request as a two-argument suspend lambda that can be
 * re-created for each call. The file-level suppressions let it extend the internal SuspendLambda
 * and perform the unchecked continuation casts. create copies every captured value into a fresh
 * instance bound to a new continuation, then stores the call's first argument as receiver. The
 * companion exposes a static reader that refuses an unassigned message cell.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.cylaria.services.core

import callbacks.BinaryFunction
import com.cylaria.data.model.AttachmentInfo
import com.cylaria.data.model.ChatMessage2
import com.cylaria.data.model.PromptFunctionType
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

// Two-argument suspend lambda that captures the settings of a single chat request.
class ChatReplyLambda(
    private val owner: ChatCoordinator,
    private val chatId: String,
    private val originalMessageText: String,
    private val attachments: List<AttachmentInfo>?,
    private val messageText: Ref.ObjectRef<String>,
    private val proxySenderNameOverride: String?,
    private val enableMemoryQuery: Boolean,
    private val enableWorkspaceAttachment: Boolean,
    private val workspacePath: String?,
    private val workspaceEnv: String?,
    private val replyToMessage: ChatMessage2?,
    private val isAutoContinuation: Boolean,
    private val roleCardId: String?,
    private val chatRuntime: ChatRuntime,
    private val enableSummary: Boolean,
    private val maxTokens: Int,
    private val tokenUsageThreshold: Double,
    private val isCylariaAgent: Boolean,
    private val promptFunctionType: PromptFunctionType,
    private val enableThinking: Boolean,
    private val thinkingGuidance: Boolean,
    completion: Continuation<in ChatReplyLambda>?
) : SuspendLambda(2, completion as Continuation<Any?>?), BinaryFunction {

    // First argument the lambda was created with.
    private var receiver: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Every captured field passes through unchanged, so the new instance differs only in its
        // completion and receiver. The messageText cell is the same object, so changes to its text
        // are seen by all copies.
        val lambda = ChatReplyLambda(owner, chatId, originalMessageText, attachments, messageText, proxySenderNameOverride, enableMemoryQuery, enableWorkspaceAttachment, workspacePath, workspaceEnv, replyToMessage, isAutoContinuation, roleCardId, chatRuntime, enableSummary, maxTokens, tokenUsageThreshold, isCylariaAgent, promptFunctionType, enableThinking, thinkingGuidance, completion as Continuation<in ChatReplyLambda>)
        lambda.receiver = value
        return lambda as Continuation<Unit>
    }

    companion object {
        @JvmStatic
        fun aiMessageOf(aiMessage: Ref.ObjectRef<*>): ChatMessage2 {
            return readAiMessage(aiMessage)
        }

        // Reads a captured lateinit message, failing if it was never assigned.
        private fun readAiMessage(aiMessage: Ref.ObjectRef<*>): ChatMessage2 {
            // A null element counts as never assigned, so a cell set explicitly to null also
            // throws here instead of returning null.
            val message = aiMessage.element
                ?: throw UninitializedPropertyAccessException("lateinit property aiMessage has not been initialized")
            // A non-null element of another type fails this cast with ClassCastException.
            return message as ChatMessage2
        }
    }
}
