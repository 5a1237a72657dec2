package com.cylaria.util

import android.os.Handler
import android.os.Looper
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.cylaria.R
import com.cylaria.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * ANR Monitor - detect main thread blocking and generate ANR report
 */
class AnrMonitor(
    val activity: MainActivity,
    val lifecycleOwner: LifecycleOwner
) {
    val tag = "AnrMonitor"
    val running = AtomicBoolean(false)
    val anrCount = AtomicInteger(0)
    val warningCount = AtomicInteger(0)
    val maxBlockMillis = AtomicLong(0)
    val reports = mutableListOf<Pair<Long, String>>()

    var scheduler: ScheduledExecutorService? = null
    var monitorJob: Job? = null

    // monitor status
    val lastHeartbeat = AtomicLong(System.currentTimeMillis())
    private val reportedHeartbeat = AtomicLong(0L)
    val mainHandler = Handler(Looper.getMainLooper())
    var mainThread: Thread? = null
    var lastAnalysis: String? = null

    val recentCalls = ConcurrentHashMap<String, String>()

    /**
     * Starts watching: a watchdog thread checks the main thread every [CHECK_INTERVAL_MS] until
     * [scope] ends. A second call while running does nothing.
     */
    fun schedule(context: Context, scope: CoroutineScope) {
        if (!running.compareAndSet(false, true)) {
            return
        }
        mainThread = findMainThread()
        lastHeartbeat.set(System.currentTimeMillis())
        val executor = Executors.newSingleThreadScheduledExecutor(WatchdogThreadFactory())
        scheduler = executor
        executor.scheduleWithFixedDelay({ checkMainThread() }, CHECK_INTERVAL_MS, CHECK_INTERVAL_MS, TimeUnit.MILLISECONDS)
        monitorJob = scope.launch {
            try {
                awaitCancellation()
            } finally {
                if (scheduler === executor) stop()
            }
        }
        AppLog.debug(tag, "ANR monitor started for ${context.packageName}")
    }

    fun stop() {
        running.set(false)
        scheduler?.shutdownNow()
        scheduler = null
        monitorJob?.cancel()
        monitorJob = null
    }

    /**
     * Checks how long the main thread has not answered the heartbeat and records an ANR report when it is blocked
     */
    fun checkMainThread() {
        // The gap below is measured from the heartbeat as it stands now, not from this post, which
        // is only queued here.
        mainHandler.post(AnrTask(this, 1))
        val currentTime = System.currentTimeMillis()
        val lastHeartbeat = lastHeartbeat.get()
        val timeSinceLastHeartbeat = currentTime - lastHeartbeat

        // Over 500 ms is a warning and over 1000 ms an ANR; exactly 500 ms is ignored. For
        // example, 750 ms counts a warning and 1200 ms counts an ANR.
        if (timeSinceLastHeartbeat > 500L) {
            val usertimeSinceLastHeartbeat = activity.getString(R.string.anr_main_thread_not_responding, timeSinceLastHeartbeat)

            if (timeSinceLastHeartbeat > 1000L) {
                if (reportedHeartbeat.getAndSet(lastHeartbeat) == lastHeartbeat) {
                    maxBlockMillis.set(maxOf(maxBlockMillis.get(), timeSinceLastHeartbeat))
                    return
                }
                AppLog.e(tag, "$usertimeSinceLastHeartbeat - cancanANR!")
                anrCount.incrementAndGet()

                try {
                    val report = StringBuilder()
                    val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
                    report.append(activity.getString(R.string.anr_thread_dump_header, timeFormat.format(Date())))

                    // Reads another thread's stack, so this is a snapshot. If mainThread is null,
                    // the report carries a fixed message and no frames.
                    val mainTrace = mainThread?.let {
                        fun currentThread(): String {
                            return try {
                                activity.getString(R.string.anr_main_thread_with_state, it.name, it.state, it.stackTrace.joinToString("\n") { frame -> "    at $frame" })
                            } catch (e: Exception) {
                                activity.getString(R.string.anr_cannot_get_main_thread_stack, e.message ?: "")
                            }
                        }
                        currentThread()
                    } ?: activity.getString(R.string.anr_cannot_get_main_thread_ref)
                    report.append(activity.getString(R.string.anr_main_thread_section, mainTrace))

                    val analysis = summarizeAppCalls(mainTrace)
                    // Repeats are matched only on the app-frame summary. Every trace with no
                    // com.cylaria frame gives the same text, so such ANRs in a row are stored once.
                    // anrCount and maxBlockMillis still update on a repeat.
                    if (analysis == lastAnalysis) {
                        // Same blocking location as the last report
                        AppLog.w(tag, "torepeatANR，skipoutput")
                    } else {
                        lastAnalysis = analysis
                        report.append(activity.getString(R.string.anr_analysis_section, analysis))

                        if (recentCalls.isNotEmpty()) {
                            report.append(activity.getString(R.string.anr_recent_call_info))
                            recentCalls.forEach { (_, call) ->
                                report.append("$call\n")
                            }
                            report.append("\n")
                        }

                        // The list is guarded here because it is plain mutable. It keeps the 10
                        // newest reports and drops the oldest first.
                        synchronized(reports) {
                            reports.add(Pair(System.currentTimeMillis(), report.toString()))
                            if (reports.size > 10) {
                                reports.removeAt(0)
                            }
                        }
                        AppLog.e(tag, "toANR! completethread:\n$report")
                    }
                } catch (e: Exception) {
                    AppLog.e(tag, "threadfailed", e)

                    // Posted only when building the report threw.
                    mainHandler.post(AnrTask(this, 2))
                }
                // Tracks the longest gap seen at ANR level; warnings never change it.
                maxBlockMillis.set(maxOf(maxBlockMillis.get(), timeSinceLastHeartbeat))
            } else {
                // warning
                AppLog.w(tag, "$usertimeSinceLastHeartbeat - warning")
                warningCount.incrementAndGet()
            }
        }
    }

    /**
     * Prefers the main looper's thread. Otherwise it scans the current thread group for a thread
     * named "main", which finds nothing if that thread is in another group.
     */
    fun findMainThread(): Thread? {
        return try {
            Looper.getMainLooper().thread ?: Thread.currentThread().threadGroup?.let { group ->
                val threads = arrayOfNulls<Thread>(group.activeCount())
                group.enumerate(threads)
                threads.firstOrNull { it?.name == "main" }
            }
        } catch (e: Exception) {
            AppLog.e(tag, "getthreadfailed", e)
            null
        }
    }

    /**
     * Lists the stack trace lines that belong to the app's own package
     */
    fun summarizeAppCalls(mainTrace: String): String {
        val summary = StringBuilder()

        val appCalls = mutableListOf<String>()

        // Takes the text after the first "at " on each line. A frame counts only if that text
        // starts with com.cylaria, so indentation does not matter.
        mainTrace.lines().forEach { line ->
            val index = line.indexOf("at ")
            if (index >= 0) {
                val method = line.substring(index + 3)
                if (method.trim().startsWith("com.cylaria")) {
                    appCalls.add(line)
                }
            }
        }

        if (appCalls.isNotEmpty()) {
            summary.append(activity.getString(R.string.anr_package_calls, "com.cylaria", appCalls.size))
            appCalls.forEach { call ->
                summary.append("$call\n")
            }
        } else {
            summary.append(activity.getString(R.string.anr_cannot_extract_package_info, "com.cylaria"))
        }

        return summary.toString()
    }
}

/**
 * Runs on the main thread. Kind 1 is the heartbeat; kind 2 follows a report that could not be
 * built and restarts the measurement, so the same block is not reported again at once.
 */
class AnrTask(private val monitor: AnrMonitor, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> monitor.lastHeartbeat.set(System.currentTimeMillis())
            else -> {
                monitor.lastHeartbeat.set(System.currentTimeMillis())
                monitor.lastAnalysis = null
            }
        }
    }
}

/** How often the watchdog looks at the main thread, in milliseconds. */
const val CHECK_INTERVAL_MS = 200L
