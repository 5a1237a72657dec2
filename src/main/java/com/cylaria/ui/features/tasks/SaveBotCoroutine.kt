/*
 * Saves a bot and brings its trigger in line with the saved result: an edit first tears down the
 * old trigger, then saves, then the saved bot's trigger is set up. Success reports the bot and
 * closes; failure shows an error.
 */
package com.cylaria.ui.features.tasks

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.core.bots.Bot
import com.cylaria.core.bots.BotScheduler
import com.cylaria.core.bots.BotStore
import com.cylaria.core.bots.McpEventDispatcher
import com.cylaria.core.bots.TriggerType
import com.cylaria.core.bots.WebhookServerManager
import com.cylaria.util.AppLog
import androidx.work.WorkManager

internal suspend fun saveBotCoroutine(
    isEdit: Boolean,
    initial: Bot?,
    context: Context,
    bot: Bot,
    repository: BotStore,
    onSaved: (Bot) -> Unit,
    onDismiss: () -> Unit,
    error: MutableState<String?>,
    saving: MutableState<Boolean>
) {
    // Both branches save the same way; only an edit tears down the old trigger first.
    val result: Result<Bot> = if (isEdit) {
        // Tear down the trigger of the bot as it was before the edit
        when (initial?.triggerType) {
            // The unique work name is built from bot.id, not initial, so the cancel only reaches
            // the old schedule while the edit keeps the id.
            TriggerType.SCHEDULED -> WorkManager.getInstance(context.applicationContext)
                .cancelUniqueWork("bot-schedule-" + bot.id)
                .also { AppLog.debug("BotScheduler", "Cancelled scheduled bot " + bot.id) }
            TriggerType.WEBHOOK -> WebhookServerManager.get(context).reconcile()
            TriggerType.MCP_EVENT -> McpEventDispatcher.start()
            else -> Unit
        }
        repository.saveBot(bot)
    } else {
        repository.saveBot(bot)
    }
    val exception = result.exceptionOrNull()
    if (exception == null) {
        val saved = result.getOrThrow()
        // Trigger setup uses the bot the repository returned, not the input bot.
        when (saved.triggerType) {
            TriggerType.SCHEDULED -> BotScheduler.scheduleBot(context, saved)
            TriggerType.WEBHOOK -> WebhookServerManager.get(context).reconcile()
            TriggerType.MCP_EVENT -> McpEventDispatcher.start()
            else -> Unit
        }
        onSaved(saved)
        onDismiss()
    } else {
        // A null message falls back to a fixed text, and saving is reset so the user can retry.
        error.value = exception.message ?: "Save failed"
        saving.value = false
    }
}
