package com.cylaria.features.agent

import kotlinx.coroutines.Deferred

/**
 * Holds the insert Deferred and its readiness flag.
 */
class InsertHolder(
    val insert: Deferred<*>,
) {
    /**
     * Volatile, so a write on one thread is seen by readers on other threads without locking.
     */
    @Volatile
    var ready: Boolean = false

    /** Set once this holder's message must no longer be rewritten. */
    @Volatile
    var cancelled: Boolean = false
}
