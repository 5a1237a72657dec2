package com.cylaria.data.repository

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.cylaria.api.chat.brain.BrainSingletons
import com.cylaria.data.model.ImportStrategy
import com.cylaria.data.model.Memory
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MemoryBackupImportTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()

    /** A memory backup file is read by the first-commit BackupImportReader; a blank file is refused before the importer runs. */
    @Test
    fun backupFileIsImportedAndBlankFileRefused() = runBlocking {
        BrainSingletons.startFresh(app)
        val from = MemoryRepository(app, "home")
        from.saveMemory(Memory(title = "Ada", content = "mathematician"))
        val file = File(app.cacheDir, "memories.json").apply { writeText(from.exportMemoriesJson()) }

        val to = MemoryRepository(app, "work")
        assertEquals(1, to.importMemories(Uri.fromFile(file), ImportStrategy.SKIP).newMemories)
        assertEquals("mathematician", to.loadAllMemories().single().content)

        file.writeText("  \n")
        val error = runCatching { to.importMemories(Uri.fromFile(file), ImportStrategy.SKIP) }.exceptionOrNull()
        assertEquals("The backup file is empty", error?.message)
    }
}
