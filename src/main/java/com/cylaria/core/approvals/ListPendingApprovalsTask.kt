package com.cylaria.core.approvals

import androidx.room.util.g_2
import com.cylaria.util.AppLog
import nl.t_2

/**
 * Scans the approvals directory, deserializes entries, and returns only [ApprovalStatus.PENDING].
 *
 * Expected output: Result wrapping a sorted pending-approvals list.
 */
internal class ListPendingApprovalsTask(private val repository: ApprovalRepository) {
    suspend fun run(): Result<List<Approval>> =
        try {
            // Only regular files are listed, and their names are also matched against ".json".
            val listFiles = this.repository.approvalsDirectory().listFiles { file ->
                file.isFile && t_2.k(file.name, ".json", false)
            }
            // File.listFiles returns null when the directory is missing or cannot be read; that
            // case yields an empty success.
            if (listFiles != null) {
                val approvalRepository = this.repository
                val approvals = ArrayList<Approval>()

                for (file in listFiles) {
                    // One unreadable or malformed file is logged and skipped instead of failing
                    // the whole list.
                    val approval: Approval? = try {
                        approvalRepository.json.a(file.readText(), Approval.serializer())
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

                // The order comes from the g_2(8) comparator.
                Result.success(pending.sortedWith(g_2(8)))
            } else {
                Result.success(emptyList())
            }
        } catch (error: Throwable) {
            Result.failure(error)
        }
}
