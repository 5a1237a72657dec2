package app.support

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.cylaria.api.chat.brain.TwProactiveNudgeWorker
import java.util.concurrent.TimeUnit

/** Schedules the proactive nudge tick every 60 minutes, the first an hour after scheduling. */
object NudgeScheduler {
    const val WORK_NAME = "tw_proactive_nudge_periodic"

    fun schedule(context: Context) {
        val request = PeriodicWorkRequestBuilder<TwProactiveNudgeWorker>(60L, TimeUnit.MINUTES)
            .setInitialDelay(60L, TimeUnit.MINUTES)
            .build()
        WorkManager.getInstance(context.applicationContext)
            .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
    }
}
