/*
 * Holds the session list, the chosen session id, and loading and error status.
 */
package terminal.data

data class TerminalState(
    val sessions: List<TerminalSessionData> = emptyList(),
    val currentSessionId: String? = null,
    val isLoading: Boolean = false,
    val error: String? = null
) {
    /**
     * Null if no id is chosen or none matches; the first match wins.
     */
    val currentSession: TerminalSessionData?
        get() = currentSessionId?.let { id ->
            sessions.find { it.id == id }
        }
}
