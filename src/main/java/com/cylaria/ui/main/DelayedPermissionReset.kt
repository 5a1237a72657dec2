/*
 * After a 300 ms pause, hides the permission screen and has the activity recompute its startup
 * state.
 */
package com.cylaria.ui.main

class DelayedPermissionReset(
    private val activity: MainActivity,
) {
    suspend fun run() {
        kotlinx.coroutines.delay(300)
        activity.showPermissionState.value = false
        activity.refreshStartupState()
    }
}
