/*
 * Reconciles the webhook server manager for the application context at startup. Any Exception is
 * logged and swallowed rather than reaching the caller.
 */
package com.cylaria.core.application

import com.cylaria.core.bots.WebhookServerManager
import com.cylaria.util.AppLog

object WebhookServerStarter {

    suspend fun start(application: CylariaApplication) {
        try {
            WebhookServerManager.get(application.applicationContext).reconcile()
        } catch (e: Exception) {
            AppLog.errorWithThrowable("CylariaApplication", "Webhook server start failed", e)
        }
    }
}
