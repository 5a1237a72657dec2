/*
 * Serializes the request to JSON and writes it atomically to the file for its id. It then emits
 * Unit on mutableUpdates to notify observers and returns the same request as a success. Any
 * exception is logged and returned as a failure.
 */
package com.cylaria.core.approvals

import com.cylaria.util.AppLog

/**
 * Stores a pending approval on disk and notifies reactive observers.
 *
 * Expected output: [Result] wrapping the created [Approval].
 */
internal class CreateApprovalTask(private val repository: ApprovalRepository, private val request: Approval) {
    suspend fun run(): Result<Approval> =
        try {
            val approvalRepository = this.repository
            // The path depends only on the id, so a second request with the same id writes to the
            // same file.
            val approval = approvalRepository.approvalFile(this.request.id)
            approvalRepository.writeAtomically(approval, approvalRepository.json.encodeToString(Approval.serializer(), this.request))
            // The emit comes after the write, so observers that reload will find the new file. The
            // result of tryEmit is ignored.
            this.repository.mutableUpdates.tryEmit(Unit)
            AppLog.debug("ApprovalRepository", "Approval created: ${this.request.id} run=${this.request.runId}")
            Result.success(this.request)
        } catch (e: Exception) {
            AppLog.errorWithThrowable("ApprovalRepository", "Failed to create approval ${this.request.id}", e)
            Result.failure(e)
        }
}
