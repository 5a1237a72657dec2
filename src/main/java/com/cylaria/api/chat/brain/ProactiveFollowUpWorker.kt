/*
 * WorkManager coroutine worker that runs a proactive scan and then reschedules follow-ups,
 * reporting success only if both complete.
 */
package com.cylaria.api.chat.brain

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.support.FollowUpScheduler
import com.cylaria.util.AppLog

class ProactiveFollowUpWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result =
        try {
            ProactiveEngine.runProactiveScan(applicationContext)
            FollowUpScheduler.schedule(applicationContext)
            Result.success()
        } catch (t: Throwable) {
            AppLog.errorWithThrowable("ProactiveFollowUpWorker", "Proactive evaluation failed", t)
            // Rescheduling is still tried after a failure, and any error from it is ignored so the
            // failure result is returned.
            try { FollowUpScheduler.schedule(applicationContext) } catch (_: Throwable) {}
            Result.failure()
        }
}
