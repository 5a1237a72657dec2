/*
 * Waits half a second, then has the activity's scheduler schedule work bound to the activity's
 * lifecycle scope.
 */
package com.cylaria.ui.main

import androidx.lifecycle.lifecycleScope

class DelayedFeatureInit(
    private val activity: MainActivity,
) {
    suspend fun run() {
        kotlinx.coroutines.delay(500)
        activity.scheduler.schedule(
            activity,
            activity.lifecycleScope
        )
    }
}
