package com.cylaria.core.approvals

/**
 * Persists answers for an existing approval.
 *
 * Expected suspension point: waits for the repository to rewrite the approval file and emit updates.
 * After resume: continuation returns a [Result] wrapping the updated [Approval].
 */
internal class UpdateApprovalContinuation(private val repository: ApprovalRepository, private val request: Approval) {
    suspend fun run(): Result<Approval> {
        return this.repository.saveAnswer(request)
    }
}
