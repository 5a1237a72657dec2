/*
 * Holds one in-flight subagent run, with value equality over all four fields. equals and hashCode
 * use the same fields, so equal entries hash alike as map keys.
 */
package com.cylaria.core.agents

/** Entry describing one in-flight subagent run. */
class RunningSubagent(
        val runId: String,
        val chatId: String,
        val depth: Int,
        val taskDescription: String,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RunningSubagent) return false
        if (runId != other.runId) return false
        if (chatId != other.chatId) return false
        if (taskDescription != other.taskDescription) return false
        return depth == other.depth
    }

    override fun hashCode(): Int {
        // The hash folds the fields as ((runId*31+chatId)*31+taskDescription)*31+depth.
        var result = runId.hashCode()
        result = result * 31 + chatId.hashCode()
        result = result * 31 + taskDescription.hashCode()
        return result * 31 + depth.hashCode()
    }

    override fun toString(): String =
            "RunningSubagent(runId=$runId, chatId=$chatId, taskDescription=$taskDescription, depth=$depth)"
}
