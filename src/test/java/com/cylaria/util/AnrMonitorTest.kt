package com.cylaria.util

import android.os.Looper
import com.cylaria.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The watchdog reports a main thread that stops answering its heartbeat. */
@RunWith(RobolectricTestRunner::class)
class AnrMonitorTest {
    @Test
    fun blockedMainThreadIsReportedOnceAndAnsweredHeartbeatsAreNot() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val monitor = activity.scheduler
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        monitor.schedule(activity, scope)
        // The main looper is not run, so no heartbeat is answered: past 1 s it is an ANR.
        Thread.sleep(1_600)
        assertTrue(monitor.anrCount.get() >= 1)
        assertTrue(monitor.maxBlockMillis.get() > 1000)
        // The same blocking place is reported once.
        assertEquals(1, monitor.reports.size)
        assertTrue(monitor.reports.single().second.contains("Main thread:"))

        // Answering the heartbeats ends the reports.
        shadowOf(Looper.getMainLooper()).idle()
        val count = monitor.anrCount.get()
        repeat(10) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(count, monitor.anrCount.get())

        scope.cancel()
        Thread.sleep(100)
        assertFalse(monitor.running.get())
    }
}
