/*
 * Keeps one command-history entry as Compose state, so views that read prompt, command, output or
 * isExecuting update when these change. Prompt and command are set only at construction; output
 * and the running flag change through their setters, while outputLines is an observable list that
 * callers edit directly.
 */
package terminal.data

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

class CommandHistoryItem(
    val id: String,
    prompt: String?,
    command: String,
) {
    private val _prompt = mutableStateOf(prompt)
    val prompt: String?
        get() = _prompt.value

    private val _command = mutableStateOf(command)
    val command: String
        get() = _command.value

    private val _output = mutableStateOf("")
    val output: String
        get() = _output.value

    fun setOutput(value: String) {
        _output.value = value
    }

    /**
     * Starts true, so a new item counts as running until setExecuting(false) is called.
     */
    private val _executing = mutableStateOf(true)
    val outputLines = mutableStateListOf<String>()
    val isExecuting: Boolean
        get() = _executing.value

    /** Cleared when the command's completion is seen. */
    fun setExecuting(value: Boolean) {
        _executing.value = value
    }

    // Items are identified by id only; the observable state is not part of equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CommandHistoryItem
        return id == other.id
    }

    override fun hashCode(): Int = id.hashCode()

    /**
     * Output is cut to its first 20 characters and is followed by ... even when it is shorter.
     */
    override fun toString(): String =
        "CommandHistoryItem(id='$id', prompt='$prompt', command='$command', output='${output.take(20)}...', isExecuting=$isExecuting)"
}
