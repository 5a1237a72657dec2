/*
 * Registers the proactive follow-up scheduler with the application context. A failing Exception is
 * logged and swallowed, and the success message is logged only when scheduling returns normally.
 */
package com.cylaria.core.application

import app.support.FollowUpScheduler
import com.cylaria.util.AppLog

object FollowUpSchedulerInit {

    suspend fun initialize(application: CylariaApplication) {
        try {
            FollowUpScheduler.schedule(application.applicationContext)
            AppLog.debug("CylariaApplication", "Proactive follow-up scheduler initialized")
        } catch (e: Exception) {
            AppLog.errorWithThrowable("CylariaApplication", "Proactive follow-up schedule init failed", e)
        }
    }
}
