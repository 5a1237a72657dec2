package com.cylaria.core.tools

import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.flow.Flow

/**
 * Flow-based clarify-question tool.
 *
 * Reads the `question` parameter, asks the user and emits the answer
 * text (or a "skipped" message if there is no answer).
 */
fun ClarifyQuestionFlow(tool: AITool): Flow<ToolResult> = kotlinx.coroutines.flow.flow {
    // The question is trimmed before the blank check, so a whitespace-only question gets the
    // missing-parameter result and the user is never asked.
    val question = tool.parameters.find { it.name == "question" }?.value?.trim().orEmpty()
    if (question.isBlank()) {
        emit(ToolResult(tool.name, false, TextValue(""), "Missing required parameter: question"))
        return@flow
    }

    val tracker = RequestTracker
    // A null or blank answer counts as skipped.
    val answer = tracker.requestWithTimeout(question)

    if (answer.isNullOrBlank()) {
        emit(ToolResult(tool.name, false, TextValue(""), "The user skipped the clarifying question."))
    } else {
        emit(ToolResult(tool.name, true, TextValue(answer), null))
    }
}
