package com.cylaria.core.approvals

import kotlinx.serialization.Serializable

/** Where an approval request stands. */
@Serializable
enum class ApprovalStatus { PENDING, ANSWERED }

/**
 * A question an agent run or bot asks the user; stored as one JSON file per id until answered.
 */
@Serializable
data class ApprovalRequest(
    val id: String,
    val runId: String,
    val botId: String? = null,
    val chatId: String,
    val question: String,
    val status: ApprovalStatus = ApprovalStatus.PENDING,
    val answer: String? = null,
    val respondedAtEpochMs: Long? = null,
    val createdAtEpochMs: Long = System.currentTimeMillis()
) {
    /** This request answered with [answer] at [answeredAt]. */
    fun withAnswer(status: ApprovalStatus = ApprovalStatus.ANSWERED, answer: String, answeredAt: Long): ApprovalRequest =
        copy(status = status, answer = answer, respondedAtEpochMs = answeredAt)

    companion object {
        fun withAnswer(existing: ApprovalRequest, answer: String, answeredAt: Long): ApprovalRequest =
            existing.withAnswer(ApprovalStatus.ANSWERED, answer, answeredAt)
    }
}

/** The same request under the name the repository tasks use. */
typealias Approval = ApprovalRequest
