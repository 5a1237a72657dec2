package com.cylaria.core.bots

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.cylaria.core.agentrun.AgentRun
import com.cylaria.core.agentrun.AgentRunHelper
import com.cylaria.core.agentrun.AgentRunRepository
import com.cylaria.core.agentrun.AgentRunStatus
import com.cylaria.util.AppLog
import kotlinx.coroutines.flow.first

private const val TAG = "BotWorker"

/**
 * Runs a bot with a scheduled trigger.
 *
 * Input data keys:
 * - `"bot_id"` (String) — the saved-agent id; the worker reloads the bot from
 *   [BotStore].
 *
 * Errors thrown while running the bot are caught and recorded as a run with
 * [AgentRunStatus.FAILED].
 */
class BotWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    /**
     * Every early exit below returns success, so WorkManager never retries a fire that cannot go
     * on without a different stored bot.
     */
    override suspend fun doWork(): Result {
        val botId = inputData.getString("bot_id")
        if (botId.isNullOrBlank()) {
            AppLog.warn(TAG, "BotWorker fired without botId in inputData")
            return Result.success()
        }

        val store = BotStore.get(applicationContext)
        // getOrNull turns a load error into null, so a failed read is skipped the same way as a
        // deleted bot.
        val agent = store.loadBot(botId).getOrNull()
        if (agent == null) {
            // Bot deleted between schedule and fire.
            AppLog.debug(TAG, "BotWorker: bot $botId no longer exists; skipping")
            return Result.success()
        }
        // The stored trigger is checked again at fire time so an old schedule cannot run a bot
        // that is no longer scheduled.
        if (agent.triggerType != TriggerType.SCHEDULED) {
            // Trigger type changed since scheduling.
            AppLog.debug(TAG, "BotWorker: bot $botId trigger changed to ${agent.triggerType}; skipping")
            return Result.success()
        }
        val spec = agent.triggerSpec as? CronTriggerSpec
        if (spec == null) {
            AppLog.warn(TAG, "BotWorker: bot $botId has SCHEDULED trigger but non-Schedule spec")
            return Result.success()
        }

        AppLog.debug(TAG, "BotWorker: firing bot ${agent.id} (${agent.name}) via ${agent.agentType}")

        val run = AgentRun(
            chatId = agent.id,
            botId = agent.id,
            agentType = agent.agentType,
            initialMessage = agent.prompt,
        )
        val helper = AgentRunHelper(applicationContext)
        return try {
            // Only the first emitted outcome is awaited; if the flow ends without emitting,
            // first() throws NoSuchElementException and the catch below records a failed run.
            val outcome = helper.startRun(run).first()
            AppLog.debug(TAG,
                "BotWorker: bot ${agent.id} completed in ${outcome.durationMs}ms")
            Result.success()
        } catch (t: Throwable) {
            AppLog.error(TAG, "BotWorker: bot ${agent.id} failed", t)
            // Persist a failed copy of the run so it appears in run history.
            val repo = AgentRunRepository.get(applicationContext)
            // The copy keeps the run's chatId and initial message; endedAt is the time the failure
            // was caught.
            val failed = run.copy(status = AgentRunStatus.FAILED, endedAt = System.currentTimeMillis())
            repo.saveRun(failed)
            Result.failure()
        }
    }
}
