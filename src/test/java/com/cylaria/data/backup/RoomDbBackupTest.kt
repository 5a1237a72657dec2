package com.cylaria.data.backup

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.cylaria.core.application.CylariaApplication
import com.cylaria.core.application.RoomBackupScheduler
import com.cylaria.data.repository.ChatHistoryRepository
import java.io.File
import java.util.zip.ZipFile
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RoomDbBackupTest {
    private val app = ApplicationProvider.getApplicationContext<Context>() as CylariaApplication

    @Before
    fun awaitStartup() = runBlocking {
        app.applicationScope.coroutineContext[Job]!!.children.forEach { it.join() }
    }

    /** The startup step schedules the daily backup only while it is switched on. */
    @Test
    fun startupSchedulesDailyBackupWhenEnabled() = runBlocking {
        val workManager = WorkManager.getInstance(app)
        assertTrue(workManager.getWorkInfosForUniqueWork("room_db_daily_backup").get().isEmpty())
        RoomDbBackupPreferences.getInstance(app).setDailyBackupEnabled(true)
        RoomBackupScheduler(app).run()
        // The test WorkManager may already be running the first period.
        val scheduled = workManager.getWorkInfosForUniqueWork("room_db_daily_backup").get().single().state
        assertTrue(scheduled == WorkInfo.State.ENQUEUED || scheduled == WorkInfo.State.RUNNING)
        RoomDbBackupPreferences.getInstance(app).setDailyBackupEnabled(false)
        RoomBackupScheduler(app).run()
        assertEquals(WorkInfo.State.CANCELLED, workManager.getWorkInfosForUniqueWork("room_db_daily_backup").get().single().state)
    }

    /** The backup worker zips the database file, with the chats stored so far. */
    @Test
    fun backupWorkerZipsTheDatabase() = runBlocking {
        val chat = ChatHistoryRepository.getInstance(app).createNewChat("Kept", null, null, false)
        val worker = TestListenableWorkerBuilder<RoomDbBackupWorker>(app).build()
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        assertNotNull(RoomDbBackupPreferences.getInstance(app).lastBackupTime.first())

        val zip = app.getExternalFilesDir(null)!!.resolve("backup/room_db").listFiles()!!.single()
        assertTrue(zip.name.startsWith("room_db_backup_"))
        val copy = File(app.cacheDir, "restored.db")
        ZipFile(zip).use { z -> z.getInputStream(z.getEntry("app_database")).use { copy.writeBytes(it.readBytes()) } }
        SQLiteDatabase.openDatabase(copy.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT `group` FROM chats WHERE id = ?", arrayOf(chat.id)).use {
                assertTrue(it.moveToFirst())
                assertEquals("Kept", it.getString(0))
            }
        }
    }
}
