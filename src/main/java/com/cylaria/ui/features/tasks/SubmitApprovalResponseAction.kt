/*
 * Records the user's answer to an approval request, then starts a follow-up agent run that carries
 * that answer. `invoke` first stores the approval as answered, with the response text and the
 * current time. It then saves a new live run linked to the original run, collects that run's flow
 * and finally dismisses. If either save fails, the failure message goes into `error`, `saving` is
 * cleared, and the method returns without dismissing.
 */
package com.cylaria.ui.features.tasks

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.core.agentrun.AgentRun
import com.cylaria.core.agentrun.AgentRunHelper
import com.cylaria.core.agentrun.AgentRunRepository
import com.cylaria.core.agentrun.AgentRunStatus
import com.cylaria.core.approvals.ApprovalRequest
import com.cylaria.core.approvals.ApprovalStatus
import com.cylaria.core.approvals.ApprovalStore
import kotlinx.coroutines.CoroutineScope

/**
 * suspend (kotlinx.coroutines.CoroutineScope) → Unit
 */
internal class SubmitApprovalResponseAction(
    private val approval: ApprovalRequest,
    private val approvalRepo: ApprovalStore,
    private val runRepo: AgentRunRepository,
    private val context: Context,
    private val onDismiss: () -> Unit,
    private val response: MutableState<String>,
    private val error: MutableState<String>,
    private val saving: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        approvalRepo.saveAnswer(
                approval.withAnswer(
                    status = ApprovalStatus.ANSWERED,
                    answer = response.value,
                    answeredAt = System.currentTimeMillis()
                )
            )
            .onFailure { error.value = it.message ?: "Failed to record approval"; saving.value = false; return }
        // The run's initial message includes the original run id and the raw response text.
        // `parentRunId` links the new run back to the run that asked for approval.
        val followUp =
            AgentRun(
                    chatId = approval.chatId,
                    parentRunId = approval.runId,
                    initialMessage =
                        "[Approval response to run ${approval.runId}]\n\n" +
                            "User response: ${response.value}",
                    status = AgentRunStatus.LIVE,
                )
        // If this save fails, the approval has already been stored as answered, but no follow-up
        // run exists.
        runRepo.saveRun(followUp)
            .onFailure { error.value = it.message ?: "Failed to create follow-up run"; saving.value = false; return }
        try {
            // `collect {}` discards each emitted value and suspends until the run's flow
            // completes.
            AgentRunHelper(context).runAsFlow(followUp).collect {}
        } catch (e: Throwable) {
            // Any error while running the follow-up is ignored; the dialog is dismissed regardless.
        }
        // The dismissal is reached only after the follow-up run ends or throws. The two failure
        // paths return earlier, so the dialog stays open and the error is shown.
        onDismiss()
    }
}
