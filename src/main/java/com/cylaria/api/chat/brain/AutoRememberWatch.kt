/*
 * Holds one watch found by auto-remember: its text, predicate, optional silence period in
 * milliseconds, priority and tags. toString prints it as TwAutoRememberWatch.
 */
package com.cylaria.api.chat.brain

/** A watch definition extracted during auto-remember */
data class AutoRememberWatch(
    val title: String,
    val description: String,
    val predicate: String,
    val silenceAfterMs: Long?,
    val priority: Int,
    val tags: List<String>,
) {
    override fun toString(): String =
        "TwAutoRememberWatch(title=$title, description=$description, predicate=$predicate, silenceAfterMs=$silenceAfterMs, priority=$priority, tags=$tags)"
}
