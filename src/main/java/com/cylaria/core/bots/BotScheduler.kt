package com.cylaria.core.bots

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.cylaria.util.AppLog
import app.support.nextCronTime
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Schedules WorkManager one-shot work for SCHEDULED bots.
 *
 * * Per-bot unique-name policy: `bot-schedule-${bot.id}` with
 *   [ExistingWorkPolicy.REPLACE].
 * * Cron parse failures do NOT enqueue — the failure is logged and
 *   the bot simply does not run on its trigger.
 * * `spec.timezone` is resolved via [TimeZone.getTimeZone]; an unknown id
 *   (which resolves to GMT) falls back to the default timezone.
 */
public object BotScheduler {

    /**
     * Enqueue **one** one-shot for *bot* with `initialDelay = next - now`.
     *
     * Returns `true` when the work was enqueued; `false` when the bot has no
     * schedule trigger or the cron expression failed to parse.
     */
    public fun scheduleBot(context: Context, bot: Bot): Boolean {
        val botId = bot.id
        // Any other trigger kind returns false without enqueuing.
        val trigger = bot.triggerSpec as? TriggerSpec.Schedule ?: return false

        val cron = trigger.cronExpression
        val tz = trigger.timezone
        // getTimeZone returns GMT for unknown ids. The zone is kept only when its id matches, its
        // offset is nonzero, or the id was literally "GMT". For example, "UTC" keeps its own id,
        // while an unknown id comes back as GMT with offset 0 and falls to the default.
        val zone = tz.runCatching { TimeZone.getTimeZone(tz) }.getOrNull()
            ?.let { z -> if (z.id == tz || z.rawOffset != 0 || tz == "GMT") z else null }
            ?: TimeZone.getDefault()

        val next = nextCronTime(
            cron,
            zone,
            System.currentTimeMillis(),
        )

        if (next == null) {
            AppLog.error("BotScheduler", "Bot ${bot.id} cron '$cron' not parseable; bot will not auto-fire")
            return false
        }

        val now = System.currentTimeMillis()
        // now is read after next was computed, so next can already be past. In that case the delay
        // becomes 0 and the work runs at once.
        val initialDelayMs = (next - now).coerceAtLeast(0L)

        val input = workDataOf("bot_id" to botId)

        val work = OneTimeWorkRequestBuilder<BotWorker>()
            .setInitialDelay(initialDelayMs, TimeUnit.MILLISECONDS)
            .setInputData(input)
            .addTag("bot-schedule-$botId")
            .build()

        // REPLACE cancels any pending one-shot under this name, so each bot has at most one
        // queued.
        WorkManager.getInstance(context.applicationContext)
            .enqueueUniqueWork("bot-schedule-$botId", ExistingWorkPolicy.REPLACE, work)

        AppLog.info("BotScheduler", "Scheduled bot $botId (${bot.name}) — next fire in ${initialDelayMs}ms")
        return true
    }

    /**
     * Bulk re-enqueue all SCHEDULED bots.
     *
     * Failures (parse errors) are logged but do not propagate; one bad bot
     * can't block the rest.
     */
    public suspend fun rehydrateBots(context: Context) {
        val repo = BotStore.getInstance(context)
        // A failed load gives an empty list, so nothing is enqueued.
        val allBots = repo.loadAllBots().getOrNull().orEmpty()
        var enqueued = 0
        var dead = 0
        allBots.forEach { bot ->
            if (bot.triggerType != TriggerType.SCHEDULED) return@forEach
            if (scheduleBot(context, bot)) enqueued++ else dead++
        }
        AppLog.info("BotScheduler", "Rehydrated $enqueued scheduled bots ($dead skipped due to unparseable cron)")
    }
}
