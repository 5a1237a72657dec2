package terminal.data

/**
 * Start-up state of a terminal session: created, shell running, or start failed.
 */
enum class SessionStatus {
    INITIALIZING,
    READY,
    FAILED
}
