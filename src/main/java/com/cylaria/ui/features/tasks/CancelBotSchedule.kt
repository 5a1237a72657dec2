/*
 * Stops a bot's trigger according to its trigger kind, then reloads that bot from the store.
 */
package com.cylaria.ui.features.tasks

import android.content.Context
import androidx.work.WorkManager
import com.cylaria.core.bots.Bot
import com.cylaria.core.bots.BotStore
import com.cylaria.core.bots.WebhookServerManager
import com.cylaria.util.AppLog

suspend fun CancelBotSchedule(bot: Bot, context: Context, repository: BotStore) {
    val id = bot.id
    // Trigger kind by position: 1 is a schedule, 2 is a webhook.
    when (bot.triggerType.ordinal) {
        1 -> {
            // Cancels by a unique name built from the bot id, so only work enqueued under exactly
            // this name is stopped.
            WorkManager.getInstance(context.applicationContext).cancelUniqueWork("bot-schedule-$id")
            AppLog.debug("BotScheduler", "Cancelled scheduled bot $id")
        }
        2 -> {
            WebhookServerManager.get(context).reconcile()
        }
        else -> {}
    }
    // The reload runs for every trigger kind, including those with no cancellation step.
    repository.loadBot(id)
}
