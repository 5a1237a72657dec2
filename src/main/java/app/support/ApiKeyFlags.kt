package app.support

/** Flags the chat screen sets about the API key in use. */
object ApiKeyFlags {
    /** Set while no key of the user's own is in use (the key is blank or the app's default). */
    @JvmStatic
    var needsKey: Boolean = false

    /** Set while the key in use has to be asked for again. */
    @JvmStatic
    var needsRefresh: Boolean = false

    /** Set once the missing-key prompt was answered, so it does not show again. */
    @JvmStatic
    var promptHandled: Boolean = false
}
