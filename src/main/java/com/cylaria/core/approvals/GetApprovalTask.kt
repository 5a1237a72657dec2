package com.cylaria.core.approvals

/**
 * Reads one approval file and deserializes it.
 *
 * Expected output: successful [Result] with either the [Approval] or `null` when no file exists.
 */
internal class GetApprovalTask(private val repository: ApprovalRepository, private val id: String) {
    suspend fun run(): Result<Approval?> =
        try {
            val file = this.repository.approvalFile(this.id)
            // A missing file is a success with null, not a failure.
            if (file.exists()) {
                val text = file.readText()
                Result.success(this.repository.json.decodeFromString(Approval.serializer(), text))
            } else {
                Result.success(null)
            }
        } catch (error: Throwable) {
            Result.failure(error)
        }
}
