package terminal.data

/**
 * Start-up state of a terminal session: created, shell running, or start failed.
 */
enum class SessionStatus {
    INITIALIZING,
    READY,
    FAILED,
    /** Set by app.markdown's StreamRuleSelector: signed in, and waiting for the first prompt. */
    LOGGED_IN,
    AWAITING_FIRST_PROMPT
}
