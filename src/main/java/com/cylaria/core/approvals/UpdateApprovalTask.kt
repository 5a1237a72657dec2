package com.cylaria.core.approvals

import com.cylaria.util.AppLog

/**
 * Rewrites an existing approval file with a new answer/state and notifies reactive observers.
 *
 * Expected output: [Result] wrapping the updated [Approval].
 */
internal class UpdateApprovalTask(private val repository: ApprovalRepository, private val request: Approval) {
    suspend fun run(): Result<Approval> =
        try {
            val approvalRepository = this.repository
            val approval = approvalRepository.approvalFile(this.request.id)
            // Writes to the same id-based path used on create, with no check that the file already
            // exists.
            approvalRepository.writeAtomically(approval, approvalRepository.json.encodeToString(Approval.serializer(), this.request))
            // Runs only after the rewrite succeeded; on failure no update is emitted.
            this.repository.mutableUpdates.tryEmit(Unit)
            Result.success(this.request)
        } catch (e: Exception) {
            AppLog.errorWithThrowable("ApprovalRepository", "Failed to update approval ${this.request.id}", e)
            Result.failure(e)
        }
}
