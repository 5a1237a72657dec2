package app.support

/** Flags the chat screen sets about the API key in use. */
object ApiKeyFlags {
    /** Set once a key of the user's own (not the app's default) is in use. */
    @JvmStatic
    var needsKey: Boolean = false
}
