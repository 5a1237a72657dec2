/*
 * Restores scheduled bots at startup. Any Exception from the scheduler is logged and swallowed, so
 * the startup caller carries on.
 */
package com.cylaria.core.application

import com.cylaria.core.bots.BotScheduler
import com.cylaria.util.AppLog

object BotSchedulerRehydrate {

    suspend fun rehydrate(application: CylariaApplication) {
        try {
            BotScheduler.rehydrateBots(application.applicationContext)
        } catch (e: Exception) {
            AppLog.errorWithThrowable("CylariaApplication", "Bot scheduler rehydrate failed", e)
        }
    }
}
