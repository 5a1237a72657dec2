/*
 * Every refreshSec seconds (5 gives a 5000 ms delay) asks the session to rerun the query by id;
 * the loop has no exit condition.
 */
package com.cylaria.ui.features.agents.genui

import kotlinx.coroutines.delay

/** Re-runs the query every refreshSec seconds. */
internal class PollingRefreshLambda(private val query: Query, private val ctx: GenUiSession) {

    suspend fun invoke() {
        while (true) {
            delay(query.refreshSec!! * 1000L)
            ctx.runQuery(query.id)
        }
    }
}
