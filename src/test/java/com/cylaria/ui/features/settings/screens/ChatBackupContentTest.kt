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
import com.cylaria.data.db.AppDatabase
import com.cylaria.data.repository.ChatHistoryRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatBackupContentTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Context>() as CylariaApplication

    /** K5/L3: the backup screen writes a database backup, and restoring it brings back the chats it held. */
    @Test
    fun backupNowThenRestoreBringsBackTheChats() {
        runBlocking { app.applicationScope.coroutineContext[Job]!!.children.forEach { it.join() } }
        val repository = ChatHistoryRepository.getInstance(app)
        val kept = runBlocking { repository.createNewChat("Kept", null, null, false) }

        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { SettingsScreens.ChatBackupContent() }
        compose.onNodeWithText("Back up now").performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Backup written", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        val later = runBlocking { repository.createNewChat("Later", null, null, false) }

        val backup = BackupDirectories.manualBackupDirectory().listFiles()!!.single().name
        compose.onNodeWithText(backup).performScrollTo().performClick()
        compose.onNodeWithText("Restore").performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Restored from", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Restart the app to use the restored chats.").assertExists()

        val dbFile = app.getDatabasePath(AppDatabase.DATABASE_NAME)
        SQLiteDatabase.openDatabase(dbFile.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            fun count(id: String) = db.rawQuery("SELECT COUNT(*) FROM chats WHERE id = ?", arrayOf(id)).use { it.moveToFirst(); it.getInt(0) }
            assertEquals(1, count(kept.id))
            assertEquals(0, count(later.id))
        }
    }
}
