package com.cylaria.core.approvals

/**
 * Persists a newly created approval.
 *
 * Expected suspension point: waits for the filesystem write and update notification to finish.
 * After resume: continuation returns a [Result] wrapping the created [Approval].
 */
internal class CreateApprovalContinuation(private val repository: ApprovalRepository, private val request: Approval) {
    suspend fun run(): Result<Approval> = repository.saveRequest(request)
}
