package com.cylaria.services.notification

import android.app.Application
import android.app.Notification
import android.os.Process
import android.service.notification.StatusBarNotification
import androidx.test.core.app.ApplicationProvider
import com.cylaria.api.chat.brain.ledger.LedgerStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CylariaNotificationListenerServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun posted(pkg: String, id: Int, text: String, ongoing: Boolean = false, time: Long = System.currentTimeMillis()): StatusBarNotification {
        val n = Notification.Builder(app, "c").setContentTitle("Bank").setContentText(text).setOngoing(ongoing).build()
        @Suppress("DEPRECATION")
        return StatusBarNotification(pkg, pkg, id, null, 0, 0, 0, n, Process.myUserHandle(), time)
    }

    private fun ledgerPayloads(): List<String> = runBlocking { LedgerStore.get(app).readAll().mapNotNull { it.payload } }

    private fun awaitLedger(predicate: (List<String>) -> Boolean): List<String> {
        val end = System.currentTimeMillis() + 5_000
        while (!predicate(ledgerPayloads()) && System.currentTimeMillis() < end) Thread.sleep(20)
        return ledgerPayloads()
    }

    @Test
    fun postedNotificationsAreStoredAndFedToTheLedgerOnce() {
        val service = Robolectric.buildService(CylariaNotificationListenerService::class.java).create().get()
        service.onNotificationPosted(posted("com.bank.app", 1, "Your card was charged 42 EUR"))
        assertTrue(NotificationRepository.notificationsByKey.values.any { it.packageName == "com.bank.app" })
        val first = awaitLedger { it.isNotEmpty() }
        assertTrue(first.single().contains("42 EUR"))

        // Skipped for the ledger: a repeat within the cooldown, short text, ongoing ones, our own.
        service.onNotificationPosted(posted("com.bank.app", 2, "Your card was charged 42 EUR"))
        service.onNotificationPosted(posted("com.chat.app", 3, "hi"))
        service.onNotificationPosted(posted("com.music.app", 4, "Now playing a long song title", ongoing = true))
        service.onNotificationPosted(posted(app.packageName, 5, "Cylaria reminder about something"))
        Thread.sleep(300)
        assertEquals(first, ledgerPayloads())

        // A new text from another app is added after the earlier one.
        service.onNotificationPosted(posted("com.mail.app", 6, "Meeting moved to Friday 10:00"))
        val both = awaitLedger { l -> l.any { "Friday" in it } }
        assertEquals(first, both.take(1))
        assertTrue(both.drop(1).single().contains("Friday"))
    }

    @Test
    fun recentNotificationsWithLimitOneGiveTheNewest() {
        val service = Robolectric.buildService(CylariaNotificationListenerService::class.java).create().get()
        service.onNotificationPosted(posted("com.old.app", 7, "Parcel left the depot", time = System.currentTimeMillis() + 60_000))
        service.onNotificationPosted(posted("com.new.app", 8, "Parcel delivered today", time = System.currentTimeMillis() + 120_000))
        assertEquals("com.new.app", NotificationRepository.getRecentNotifications(1, false).single().packageName)
    }
}
