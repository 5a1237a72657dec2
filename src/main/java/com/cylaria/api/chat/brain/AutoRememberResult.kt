/*
 * Counts of memories created, updated and deleted and watches created by one auto-remember run,
 * plus its error messages. All default to zero or empty.
 */
package com.cylaria.api.chat.brain

/** Result of auto-remember run */
data class AutoRememberResult(
    val created: Int = 0,
    val updated: Int = 0,
    val deleted: Int = 0,
    val watchesCreated: Int = 0,
    val errors: List<String> = emptyList(),
) {
    override fun toString(): String =
        "TwAutoRememberResult(created=$created, updated=$updated, deleted=$deleted, watchesCreated=$watchesCreated, errors=$errors)"
}
