package ai

/** Thrown by the Markdown tag watchers for a match result that is none of the three known kinds. */
class IllegalStateError : IllegalStateException()
