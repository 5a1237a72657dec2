package com.cylaria.core.application

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import coil.Coil
import com.cylaria.api.chat.brain.BrainSingletons
import com.cylaria.api.chat.brain.ledger.LedgerStore
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CylariaApplicationTest {
    @Test
    fun applicationStartsAndRunsStartupSteps() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        assertTrue(app is CylariaApplication)
        assertSame(app, CylariaApplication.getInstance())
    }

    @Test
    fun ledgerKeepsItsEntriesAcrossABootstrapAndACutOffWrite() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<CylariaApplication>()
        BrainSingletons.startFresh(app)
        val ledger = LedgerStore.get(app)
        ledger.ingest("Parcel arrives on Friday", "chat", untrusted = false)
        // The next launch runs the bootstrap again.
        LedgerBootstrapper.bootstrap(app)
        assertEquals(listOf("Parcel arrives on Friday"), ledger.readAll().mapNotNull { it.payload })
        // A write cut off midway leaves a last line without its end; later commits still land.
        ledger.ledgerFile().appendText("{\"id\":\"cut")
        ledger.ingest("Dentist on Monday", "chat", untrusted = false)
        assertEquals(listOf("Parcel arrives on Friday", "Dentist on Monday"), ledger.readAll().mapNotNull { it.payload })
    }

    @Test
    fun imagesLoadThroughTheAppsImageLoader() {
        val app = ApplicationProvider.getApplicationContext<CylariaApplication>()
        // Coil keeps one loader per process; start from this test's application.
        Coil.reset()
        try {
            val diskCache = Coil.imageLoader(app).diskCache!!
            assertEquals(File(app.filesDir, "image_cache"), diskCache.directory.toFile())
            assertEquals(52428800L, diskCache.maxSize)
        } finally {
            Coil.reset()
        }
    }
}
