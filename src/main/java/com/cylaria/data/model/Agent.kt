package com.cylaria.data.model

/** A command the agents hub offers for an agent; [command] starting with "--" is passed to its executable. */
data class AgentCommand(val command: String, val label: String)

/** A coding-agent CLI listed by the ACP registry, with the shell commands that manage it. */
data class Agent(
    val id: String,
    val name: String,
    val description: String,
    val version: String,
    val repository: String?,
    val executable: String,
    val installCommand: String,
    val uninstallCommand: String,
    val checkCommand: String,
    val workingDirectory: String?,
    val commands: List<AgentCommand>,
) {
    /** Starts the agent. */
    val runCommand: String get() = executable
}
