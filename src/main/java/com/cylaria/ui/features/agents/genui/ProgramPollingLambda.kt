package com.cylaria.ui.features.agents.genui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Starts a refresh loop for every query of the program that has a positive refresh interval. */
internal class ProgramPollingLambda(
    private val program: Program,
    private val scope: CoroutineScope,
    private val ctx: GenUiSession,
) {

    suspend fun invoke() {
        for (st in program.stmts) {
            if (st is Query) {
                val interval = st.refreshSec
                // A null or non-positive refreshSec starts no loop. Each loop lives in scope until
                // it is cancelled, so calling invoke twice doubles the polling.
                if (interval != null && interval > 0) {
                    scope.launch { PollingRefreshLambda(st, ctx).invoke() }
                }
            }
        }
    }
}
