package app.support

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.cylaria.api.chat.brain.WatchEvaluatorWorker
import java.util.concurrent.TimeUnit

/** Schedules the watch evaluator every 15 minutes (WorkManager's shortest period). */
object WatchScheduler {
    const val WORK_NAME = "tw_watch_evaluator_periodic"

    fun schedule(context: Context) {
        val request = PeriodicWorkRequestBuilder<WatchEvaluatorWorker>(15L, TimeUnit.MINUTES).build()
        WorkManager.getInstance(context.applicationContext)
            .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
    }
}
