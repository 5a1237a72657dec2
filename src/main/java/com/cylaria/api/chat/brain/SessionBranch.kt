/*
 * Records a named snapshot of conversation messages and brain memory, optionally linked to a
 * parent branch.
 */
package com.cylaria.api.chat.brain

import java.util.Date
import java.util.UUID

/**
 * parentBranchId stays null unless given; id and createdAt default to a random UUID and the
 * construction time.
 */
data class TwSessionBranch(
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    val conversationSnapshot: List<ConversationMessage>,
    val memorySnapshot: BrainMemory,
    val createdAt: Date = Date(),
    val parentBranchId: String? = null
)
