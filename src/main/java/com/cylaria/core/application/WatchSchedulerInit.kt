/*
 * Schedules the watch evaluator through the application context. A failing Exception is logged and
 * swallowed, and the success message is logged only when scheduling returns normally.
 */
package com.cylaria.core.application

import app.support.WatchScheduler
import com.cylaria.util.AppLog

object WatchSchedulerInit {

    suspend fun initialize(application: CylariaApplication) {
        try {
            WatchScheduler.schedule(application.applicationContext)
            AppLog.debug("CylariaApplication", "Watch evaluator scheduler initialized (15 min periodic)")
        } catch (e: Exception) {
            AppLog.errorWithThrowable("CylariaApplication", "Watch evaluator schedule init failed", e)
        }
    }
}
