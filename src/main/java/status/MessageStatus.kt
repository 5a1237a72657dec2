package status

/** State of a message the phone agent posts into its conversation. */
enum class MessageStatus { WORKING, DONE, ERROR }
