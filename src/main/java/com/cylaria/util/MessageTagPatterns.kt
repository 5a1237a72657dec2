package com.cylaria.util

/** Tags the app writes into message texts. */
object MessageTagPatterns {
    /** `<proxy_sender name="X"/>`: the message was sent on behalf of X (group 1). */
    val senderTag = Regex("<proxy_sender\\s+name=\"([^\"]*)\"\\s*/>")
}
