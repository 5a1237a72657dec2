/*
 * Reads every .json file in the approvals directory, decodes each one, keeps only PENDING entries
 * and sorts them newest first. A file that cannot be read or decoded is skipped with a warning
 * instead of failing the whole call. Other throwables become a failed Result.
 */
package com.cylaria.core.approvals

import com.cylaria.util.AppLog

/**
 * Scans the approvals directory, deserializes entries, and returns only [ApprovalStatus.PENDING].
 *
 * Expected output: Result wrapping a sorted pending-approvals list.
 */
internal class ListPendingApprovalsTask(private val repository: ApprovalRepository) {
    suspend fun run(): Result<List<Approval>> =
        try {
            // listFiles returns null when the directory is missing or cannot be read. The filter
            // also drops subdirectories and files without the .json suffix.
            val listFiles = this.repository.approvalsDirectory().listFiles { file ->
                file.isFile && file.name.endsWith(".json")
            }
            // A null listing produces an empty list as a success, not a failure.
            if (listFiles != null) {
                val approvalRepository = this.repository
                val approvals = ArrayList<Approval>()

                for (file in listFiles) {
                    // The try around each file limits a corrupt file to itself. For example, given
                    // one bad file, one APPROVED file and one PENDING file, the result holds one
                    // approval.
                    val approval: Approval? = try {
                        approvalRepository.json.decodeFromString(Approval.serializer(), file.readText())
                    } catch (exception: Exception) {
                        AppLog.warn("ApprovalRepository", "Skipping unreadable approval file ${file.name}: ${exception.message}")
                        null
                    }

                    if (approval != null) {
                        approvals.add(approval)
                    }
                }

                val pending = ArrayList<Approval>()

                for (approval in approvals) {
                    if (approval.status == ApprovalStatus.PENDING) {
                        pending.add(approval)
                    }
                }

                // Newest first.
                Result.success(pending.sortedByDescending { it.createdAtEpochMs })
            } else {
                Result.success(emptyList())
            }
        } catch (error: Throwable) {
            Result.failure(error)
        }
}
