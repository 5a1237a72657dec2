package com.cylaria.ui.main

import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.cylaria.core.tools.system.PermissionLevel
import com.cylaria.data.migration.ChatHistoryKeys
import com.cylaria.data.migration.DataMigrationManager
import com.cylaria.data.migration.MigrationVersionKeys
import com.cylaria.data.migration.legacyChatDataStore
import com.cylaria.data.preferences.PermissionPreferences
import com.cylaria.data.repository.ChatHistoryRepository
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** With the agreement accepted, the launch gate moves chats kept by older versions. */
@RunWith(RobolectricTestRunner::class)
class StartupGateTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Context>()

    private fun launchWithOldChats(json: String): MainActivity {
        PermissionPreferences.getInstance().setLevel(PermissionLevel.ACCESSIBILITY)
        AgreementPreferences(app).setAccepted(true)
        runBlocking { app.legacyChatDataStore.edit { it[ChatHistoryKeys.chatHistoriesKey] = json } }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 10_000
        while (!activity.startupComplete && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(activity.startupComplete)
        return activity
    }

    @Test
    fun oldChatsMoveIntoTheDatabaseAtStart() {
        val activity = launchWithOldChats("""[{"id":"old-1","title":"Kept from before","messages":[]}]""")
        assertTrue(activity.dataCheckState.value)
        assertNotNull(runBlocking { ChatHistoryRepository.getInstance(app).loadChat("old-1") })
        val prefs = runBlocking { app.legacyChatDataStore.data.first() }
        assertEquals(DataMigrationManager.CURRENT_VERSION, prefs[MigrationVersionKeys.versionKey])
        // Once moved, a second run finds nothing to do.
        assertEquals(0, runBlocking { DataMigrationManager(app).migrate() })
    }

    /** Old chats that cannot be read are offered for export; skipping opens the shell. */
    @Test
    fun unreadableOldChatsLeadToTheMigrationScreen() {
        val activity = launchWithOldChats("{ not chats")
        assertFalse(activity.dataCheckState.value)
        // The old data stays for the manual export.
        val prefs = runBlocking { app.legacyChatDataStore.data.first() }
        assertEquals("{ not chats", prefs[ChatHistoryKeys.chatHistoriesKey])

        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Chats from an older version found")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Export to a file").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Chats exported")).fetchSemanticsNodes().isNotEmpty() }
        val exported = app.getExternalFilesDir(null)!!.listFiles()!!.single { it.name.startsWith("chat_migration_") }
        assertEquals("{ not chats", exported.readText())

        compose.onNodeWithText("Continue").performClick()
        compose.onNodeWithText("Skip").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasContentDescription("Menu")).fetchSemanticsNodes().isNotEmpty() }
    }
}
