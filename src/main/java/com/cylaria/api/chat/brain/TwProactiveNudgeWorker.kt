/*
 * WorkManager coroutine worker that calls ProactiveNudgeEngine.tick once per run with the
 * application context.
 */
package com.cylaria.api.chat.brain

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.cylaria.util.AppLog

/**
 * Runs one autonomous proactive tick via ProactiveNudgeEngine.tick and logs how many
 * nudges were notified.
 */
class TwProactiveNudgeWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            AppLog.debug("TwProactiveNudgeWorker", "Proactive tick — autonomous delta evaluation")
            // The count only feeds the log line; the run succeeds for any value, zero included.
            val nudges = ProactiveNudgeEngine.tick(applicationContext)
            AppLog.debug("TwProactiveNudgeWorker", "Proactive tick done: nudges_notified=$nudges")
            Result.success()
        } catch (e: Throwable) {
            AppLog.errorWithThrowable("TwProactiveNudgeWorker", "Proactive tick failed", e)
            Result.failure()
        }
    }
}
