package com.cylaria.core.approvals

/**
 * Loads a single approval by id.
 *
 * Expected suspension point: waits for the repository to finish reading and parsing the file.
 * After resume: continuation returns a [Result] wrapping the nullable [Approval].
 */
internal class GetApprovalContinuation(private val repository: ApprovalRepository, private val id: String) {
    suspend fun run(): Result<Approval?> = repository.loadRequest(id)
}
