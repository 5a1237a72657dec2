package com.cylaria.data.repository

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.cylaria.api.chat.brain.BrainSingletons
import com.cylaria.data.model.ImportStrategy
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MemoryBackupImportTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()

    /**
     * A blank backup file is refused by BackupImportReader before the importer runs.
     * (A backup read into another profile is SettingsDataPagesTest.memoryBackupMovesToAnotherProfile, through the page.)
     */
    @Test
    fun blankBackupFileIsRefused() = runBlocking {
        BrainSingletons.startFresh(app)
        val file = File(app.cacheDir, "memories.json").apply { writeText("  \n") }
        val error = runCatching { MemoryRepository(app, "work").importMemories(Uri.fromFile(file), ImportStrategy.SKIP) }.exceptionOrNull()
        assertEquals("The backup file is empty", error?.message)
    }
}
