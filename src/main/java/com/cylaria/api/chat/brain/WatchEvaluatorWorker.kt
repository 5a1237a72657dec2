/*
 * Coroutine worker that runs the same ProactiveEngine.runProactiveScan call as
 * ProactiveFollowUpWorker, but schedules no follow-ups afterward.
 */
package com.cylaria.api.chat.brain

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.cylaria.util.AppLog

/**
 * Watch Evaluator: evaluates the ledger against watches via ProactiveEngine.runProactiveScan.
 */
class WatchEvaluatorWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            AppLog.debug("WatchEvaluatorWorker", "Watch tick — evaluating ledger against watches")
            ProactiveEngine.runProactiveScan(applicationContext)
            Result.success()
        } catch (t: Throwable) {
            AppLog.errorWithThrowable("WatchEvaluatorWorker", "Watch evaluation failed", t)
            Result.failure()
        }
    }
}
