package com.cylaria.core.approvals

/**
 * Loads the list of approvals that are still pending.
 *
 * Expected suspension point: waits for the repository to scan and filter approval files.
 * After resume: continuation returns a [Result] whose success payload is the pending-approvals list.
 */
internal class ListPendingApprovalsContinuation(private val repository: ApprovalRepository) {
    /**
     * Returns the loadAll result unchanged, with no filtering of its own.
     */
    suspend fun run(): Result<List<Approval>> = repository.loadAll()
}
