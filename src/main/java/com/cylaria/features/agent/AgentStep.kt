package com.cylaria.features.agent

/** What one step of the agent loop ends with: keep going, wait for the user, or stop. */
interface AgentStep

/** The step acted and the loop goes on. */
data class Continue(val note: String) : AgentStep

/** The step ended the task. */
data class Done(val success: Boolean, val summary: String, val report: String) : AgentStep

/** The loop could not go on. */
typealias AgentFailure = Failure

internal enum class MilestoneStatus { PENDING, ACTIVE, DONE, FAILED }

/** Model profile: FLASH for short tasks, PRO for long or multi-step ones. */
enum class LoadStateMapping { FLASH, PRO }

/** The text a task run hands back to its caller. */
data class AgentReply(val reply: String, val success: Boolean = false) {
    val summary: String get() = reply
}
