/*
 * Runs one of three approval tool operations, chosen by the integer passed at construction: 0
 * records a new pending approval request, 1 answers an existing request, and any other value lists
 * stored approvals. Each branch reads its inputs by name from the tool's parameter list. It then
 * runs the matching call object against the shared ApprovalsFactory inside runBlocking, so the
 * calling thread waits for storage to finish. Results come back as text via textResult, or as an
 * error via emptyResult.
 */
package com.cylaria.core.tools

import com.cylaria.core.approvals.ApprovalRequest
import com.cylaria.core.approvals.ApprovalStatus
import com.cylaria.core.approvals.ApprovalsFactory
import com.cylaria.core.approvals.LoadAllApprovalsCall
import com.cylaria.core.approvals.LoadApprovalCall
import com.cylaria.core.approvals.SaveAnswerCall
import com.cylaria.core.approvals.SaveRequestCall
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog
import kotlinx.coroutines.runBlocking

/**
 * AI-initiated approval tools. All three operations share a single handler,
 * selected by [operation]: 0 requests, 1 provides, anything else lists approvals.
 */
internal class ApprovalToolHandler(
    private val approvals: ApprovalsFactory,
    private val operation: Int,
) : (AITool) -> ToolResult {
    override fun invoke(tool: AITool): ToolResult {
        when (operation) {
            0 -> {
                // A missing parameter becomes "" through orEmpty, so an absent question and a
                // blank one both take the error return.
                val question = tool.parameters.firstOrNull { it.name == "question" }?.value.orEmpty()
                if (question.isBlank()) return ApprovalsFactory.emptyResult(tool, "question is required")

                // Unlike question, a missing run_id or chat_id throws instead of returning an
                // error result; the messages say AgentRunExecutor injects these values.
                val runId =
                    tool.parameters.firstOrNull { it.name == "run_id" }?.value
                        ?: throw IllegalStateException(
                            "request_approval requires run_id parameter (injected by AgentRunExecutor)",
                        )
                // bot_id is optional and stays null when absent; the listing branch prints "(no
                // bot)" for such records.
                val botId = tool.parameters.firstOrNull { it.name == "bot_id" }?.value
                val chatId =
                    tool.parameters.firstOrNull { it.name == "chat_id" }?.value
                        ?: throw IllegalStateException(
                            "request_approval requires chat_id parameter (injected by AgentRunExecutor)",
                        )

                // A new request starts PENDING with no answer and no response time, a random UUID
                // string as its id, and the current wall-clock millis as its creation time.
                val request =
                    ApprovalRequest(
                        id = java.util.UUID.randomUUID().toString(),
                        runId = runId,
                        botId = botId,
                        chatId = chatId,
                        question = question,
                        status = ApprovalStatus.PENDING,
                        answer = null,
                        respondedAtEpochMs = null,
                        createdAtEpochMs = System.currentTimeMillis(),
                    )

                // The save's Result is folded: on success the reply tells the model to end its
                // turn, and on failure the exception message, or "unknown error" if it has none,
                // becomes the error.
                return runBlocking { SaveRequestCall(approvals, request) }
                    .fold(
                        onSuccess = { created ->
                            AppLog.debug("ApprovalTools", "request_approval: created ${created.id} for run=${created.runId}")
                            ApprovalsFactory.textResult(
                                tool,
                                "Approval request recorded (id=${created.id}). " +
                                    "The user will see it on the Tasks page and can respond via a follow-up " +
                                    "run in the same chat context. End your current turn now.",
                            )
                        },
                        onFailure = { e -> ApprovalsFactory.emptyResult(tool, e.message ?: "unknown error") },
                    )
            }
            1 -> {
                // Both approval_id and response must be non-blank, and both are checked before any
                // storage lookup.
                val approvalId = tool.parameters.firstOrNull { it.name == "approval_id" }?.value.orEmpty()
                if (approvalId.isBlank()) return ApprovalsFactory.emptyResult(tool, "approval_id is required")
                val response = tool.parameters.firstOrNull { it.name == "response" }?.value.orEmpty()
                if (response.isBlank()) return ApprovalsFactory.emptyResult(tool, "response is required")

                // getOrNull turns a failed load into null, so a storage error and a missing record
                // both produce "Approval not found" and the underlying error is not reported.
                val existing =
                    runBlocking { LoadApprovalCall(approvals, approvalId) }
                        .getOrNull()
                        ?: return ApprovalsFactory.emptyResult(tool, "Approval not found: $approvalId")

                // Only PENDING requests can be answered; for example, a request whose status is
                // already answered returns "Approval <id> already <status name>" without saving
                // anything.
                if (existing.status != ApprovalStatus.PENDING) {
                    return ApprovalsFactory.emptyResult(
                        tool,
                        "Approval $approvalId already ${existing.status.name}",
                    )
                }

                // The answer and the current time are combined with the loaded record by
                // withAnswer. The reply's chatId is then taken from existing, not from the saved
                // copy.
                val updated = ApprovalRequest.withAnswer(existing, response, System.currentTimeMillis())
                return runBlocking { SaveAnswerCall(approvals, updated) }
                    .fold(
                        onSuccess = { saved ->
                            AppLog.debug("ApprovalTools", "provide_approval: ${saved.id} answered")
                            ApprovalsFactory.textResult(
                                tool,
                                "Approval recorded. To continue the original run with this response, " +
                                    "start a follow-up AgentRun in the same chatId (${existing.chatId}) " +
                                    "with the response as the initial user message.",
                            )
                        },
                        onFailure = { e -> ApprovalsFactory.emptyResult(tool, e.message ?: "unknown error") },
                    )
            }
            else -> {
                // getOrDefault treats a failed load like an empty list, so a storage error shows
                // as "No pending approvals." Every returned record is listed, with no status
                // filter here.
                val all = runBlocking { LoadAllApprovalsCall(approvals) }.getOrDefault(emptyList())
                if (all.isEmpty()) {
                    return ApprovalsFactory.textResult(tool, "No pending approvals.")
                }
                // Each line shows the full id and runId, the first 8 characters of chatId and
                // botId, and the question cut to 120 characters; three records give the header
                // "Pending approvals (3):" plus three lines.
                val sb = StringBuilder("Pending approvals (${all.size}):\n")
                all.forEach { req ->
                    sb
                        .append("- ")
                        .append(req.id)
                        .append("  run=")
                        .append(req.runId)
                        .append("  chat=")
                        .append(req.chatId.take(8))
                        .append("  bot=")
                        .append(req.botId?.take(8) ?: "(no bot)")
                        .append("  question=\"")
                        .append(req.question.take(120))
                        .append("\"\n")
                }
                // trim removes the newline left after the last entry.
                return ApprovalsFactory.textResult(tool, sb.toString().trim())
            }
        }
    }
}
