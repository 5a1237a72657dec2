package app.support

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.cylaria.api.chat.brain.ProactiveFollowUpWorker
import java.util.concurrent.TimeUnit

/**
 * Schedules the next follow-up scan. [ProactiveFollowUpWorker] calls this again after each run,
 * so the scans form a chain; a call while one is running queues the next one after it.
 */
object FollowUpScheduler {
    const val WORK_NAME = "tw_proactive_followup"
    const val DELAY_MINUTES = 30L

    fun schedule(context: Context) {
        val request = OneTimeWorkRequestBuilder<ProactiveFollowUpWorker>()
            .setInitialDelay(DELAY_MINUTES, TimeUnit.MINUTES)
            .build()
        WorkManager.getInstance(context.applicationContext)
            .enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
    }
}
