/*
 * Schedules proactive nudges through the application context. A failing Exception is logged and
 * swallowed, and the success message is logged only when scheduling returns normally.
 */
package com.cylaria.core.application

import app.support.NudgeScheduler
import com.cylaria.util.AppLog

object NudgeSchedulerInit {

    suspend fun initialize(application: CylariaApplication) {
        try {
            NudgeScheduler.schedule(application.applicationContext)
            AppLog.debug("CylariaApplication", "Proactive nudge scheduler initialized (60m periodic)")
        } catch (e: Exception) {
            AppLog.errorWithThrowable("CylariaApplication", "Proactive nudge schedule init failed", e)
        }
    }
}
