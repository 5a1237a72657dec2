/*
 * Pairs a command string with an id so it can wait in a session's commandQueue.
 */
package terminal.data

data class QueuedCommand(
    val id: String,
    val command: String
)
