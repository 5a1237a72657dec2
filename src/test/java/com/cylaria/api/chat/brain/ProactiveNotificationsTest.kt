package com.cylaria.api.chat.brain

import android.app.NotificationManager
import com.cylaria.testing.useStandInModel
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import app.support.CommitFactory
import app.support.FollowUpScheduler
import app.support.NudgeScheduler
import com.cylaria.data.model.ProviderType
import com.cylaria.stubs.LocalModelServer
import app.support.WatchScheduler
import com.cylaria.api.chat.brain.ledger.GateAction
import com.cylaria.api.chat.brain.ledger.LedgerStore
import com.cylaria.api.chat.brain.ledger.WatchDefinition
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.cylaria.ui.main.MainActivity
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProactiveNotificationsTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()

    /** Lets the startup steps CylariaApplication launched (ledger bootstrap, schedulers) finish. */
    @Before
    fun awaitStartup() {
        BrainSingletons.startFresh(app)
    }

    private fun notificationTexts(): List<String> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .map { it.extras.getCharSequence("android.text").toString() }

    @Test
    fun dueFollowUpIsNotifiedByTheScheduledWorker() = runBlocking {
        val scheduled = WorkManager.getInstance(app).getWorkInfosForUniqueWork(FollowUpScheduler.WORK_NAME).get()
        assertTrue(scheduled.isNotEmpty())
        FollowUpManager.getInstance(app).addFollowUp("Call the dentist", "book a cleaning", 7, 0L, "chat", relatedIds = emptyList())

        // Held back while the app is on screen, posted once it is in the background.
        val shell = Robolectric.buildActivity(MainActivity::class.java).setup()
        val worker = TestListenableWorkerBuilder<ProactiveFollowUpWorker>(app).build()
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        assertTrue(notificationTexts().isEmpty())
        shell.pause().stop()
        assertEquals(ListenableWorker.Result.success(), TestListenableWorkerBuilder<ProactiveFollowUpWorker>(app).build().doWork())

        assertTrue(notificationTexts().single().startsWith("book a cleaning due soon"))
        // Marked as notified: the next scan within the hour does not repeat it.
        assertTrue(FollowUpManager.getInstance(app).listDue().isEmpty())
    }

    @Test
    fun watchMatchingAnIngestedChatIsSurfacedAndGated() = runBlocking {
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork(WatchScheduler.WORK_NAME).get().isNotEmpty())
        // Created a minute earlier: the test's clock and the app's may differ by a few milliseconds.
        val earlier = System.currentTimeMillis() - 60_000L
        WatchStore.getInstance(app).addWatch(WatchDefinition(title = "Invoice", description = "Pay the invoice", predicate = "invoice", createdAt = earlier))
        ChatIngestor.getInstance(app).ingestChat("c1", "The invoice from ACME arrived today")

        val worker = TestListenableWorkerBuilder<WatchEvaluatorWorker>(app).build()
        assertEquals(ListenableWorker.Result.success(), worker.doWork())

        assertTrue(notificationTexts().single().startsWith("Pay the invoice"))
        val gates = LedgerStore.getInstance(app).readSince(0L)
        assertEquals(GateAction.SURFACE, gates.single().decision)
        assertTrue(StagedRunStore.get(app).listOpen().single().title == "Invoice")
    }

    @Test
    fun actionGateWeighsValueRiskAndAuthority() {
        fun gate(ev: Float, risk: Int, rev: String = "reversible", auth: String = "authorized") =
            CommitFactory.create(ev, risk, rev, auth, "proactive:x", "").decision
        assertEquals(GateAction.ACT, gate(0.9f, 1))
        assertEquals(GateAction.SILENCE, gate(0.05f, 1))
        assertEquals(GateAction.DEFER, gate(0.4f, 1))
        assertEquals(GateAction.ASK, gate(0.9f, 8))
        assertEquals(GateAction.ASK, gate(0.9f, 1, rev = "irreversible"))
        assertEquals(GateAction.ASK, gate(0.05f, 1, auth = "delegated"))
    }

    @Test
    fun silenceWatchFiresOnlyAfterItsWindow() = runBlocking {
        val store = WatchStore.getInstance(app)
        val now = System.currentTimeMillis()
        store.addWatch(WatchDefinition(title = "Quiet", predicate = "reply", silenceWindowMs = 60_000L, createdAt = now - 120_000L))
        store.addWatch(WatchDefinition(title = "Fresh", predicate = "reply", silenceWindowMs = 60_000L, createdAt = now))
        val fires = store.replaceWatches(emptyList())
        assertEquals(listOf("Quiet"), fires.map { f -> store.findLedgerEntry(f.watchId)!!.title })
        assertTrue(fires.single().isSilenceFire)
    }

    @Test
    fun hourlyNudgeTickSendsTheBrainsStateLogsItsSilenceAndThenThrottles() = runBlocking {
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork(NudgeScheduler.WORK_NAME).get().isNotEmpty())
        val server = LocalModelServer().start()
        try {
            useStandInModel(server, ProviderType.ANTHROPIC)
            MemoryManager.getInstance(app).remember(TwMemoryEntry(title = "Dentist", content = "Cleaning is overdue"))

            // The tick sends the brain's beliefs; a reply without nudge JSON is an auditable silence.
            assertEquals(ListenableWorker.Result.success(), TestListenableWorkerBuilder<TwProactiveNudgeWorker>(app).build().doWork())
            assertTrue(server.requests.single().text.contains("Dentist: Cleaning is overdue"))
            val gate = LedgerStore.getInstance(app).readSince(0L).single()
            assertTrue(gate.watchId.startsWith("proactive:tick:"))
            assertEquals(GateAction.SILENCE, gate.decision)

            // Within 3 hours of that decision the next tick stops before asking the model.
            assertEquals(0, ProactiveNudgeEngine.tick(app))
            assertEquals(1, server.requests.size)
        } finally {
            server.stop()
        }
    }
}
