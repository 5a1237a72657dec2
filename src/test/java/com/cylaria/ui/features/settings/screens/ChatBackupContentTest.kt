package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.support.BackupDirectories
import androidx.test.core.app.ApplicationProvider
import com.cylaria.core.application.CylariaApplication
import com.cylaria.data.backup.BackupRestoreHelper
import com.cylaria.data.backup.RoomDbBackupPreferences
import com.cylaria.data.db.AppDatabase
import com.cylaria.data.repository.ChatHistoryRepository
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.cylaria.testing.openInApp

@RunWith(RobolectricTestRunner::class)
class ChatBackupContentTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Context>() as CylariaApplication

    /** The backup page opened from the settings hub writes a database backup, and restoring it brings back the chats it held. */
    @Test
    fun backupNowThenRestoreBringsBackTheChats() {
        runBlocking { app.applicationScope.coroutineContext[Job]!!.children.forEach { it.join() } }
        val repository = ChatHistoryRepository.getInstance(app)
        val kept = runBlocking { repository.createNewChat("Kept", null, null, false) }

        openInApp(compose, "Settings", "Chat backup", "Back up now")
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Backup written", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        val later = runBlocking { repository.createNewChat("Later", null, null, false) }

        val backup = BackupDirectories.manualBackupDirectory().listFiles()!!.single { it.name.startsWith("room_db_manual_backup_") }.name
        compose.onNodeWithText(backup).performScrollTo().performClick()
        compose.onNodeWithText("Restore").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Restored from", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Restart the app to use the restored chats.").assertExists()

        val dbFile = app.getDatabasePath(AppDatabase.DATABASE_NAME)
        SQLiteDatabase.openDatabase(dbFile.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            fun count(id: String) = db.rawQuery("SELECT COUNT(*) FROM chats WHERE id = ?", arrayOf(id)).use { it.moveToFirst(); it.getInt(0) }
            assertEquals(1, count(kept.id))
            assertEquals(0, count(later.id))
        }
    }

    /** "+" stores one more kept backup; a new backup then deletes all but that many. */
    @Test
    fun onlyTheKeptNumberOfBackupsStays() {
        val preferences = RoomDbBackupPreferences.getInstance(app)
        runBlocking { preferences.setMaxBackupCount(1) }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { SettingsScreens.ChatBackupContent() }
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("1")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("+").performScrollTo().performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("2")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(2, runBlocking { preferences.maxBackupCount.first() })

        repeat(3) { runBlocking { BackupRestoreHelper.createBackup(app, true) } }
        assertEquals(2, BackupDirectories.manualBackupDirectory().listFiles()!!.count { it.name.startsWith("room_db_manual_backup_") })
    }

    private fun hasCount(label: String, count: Int) =
        compose.onAllNodes(hasText(label) and hasText(count.toString())).fetchSemanticsNodes().isNotEmpty()

    /** The backup page opened from the settings hub counts the backup files of each kind, and a new backup is counted. */
    @Test
    fun backupFilesOverviewCountsEachKind() {
        BackupDirectories.getChatBackupDir().apply { mkdirs() }.let { dir ->
            File(dir, "chat_backup_1.json").writeText("[]")
            File(dir, "chat_export_2.md").writeText("")
            File(dir, "chat_export_3.pdf").writeText("")
        }
        File(BackupDirectories.backupDirectory(), "character_cards_backup_1.json").writeText("{}")
        openInApp(compose, "Settings", "Chat backup")

        compose.waitUntil(30_000) { hasCount("Chat backups", 2) }
        assertEquals(true, hasCount("Character card backups", 1))
        assertEquals(true, hasCount("Database backups", 0))
        compose.onNodeWithText("Back up now").performScrollTo().performClick()
        compose.waitUntil(30_000) { hasCount("Database backups", 1) }
    }
}
