package backup

/** A chat export that cannot be read in the chosen format. */
class ChatFormatException(cause: Throwable?, message: String) : Exception(message, cause)
