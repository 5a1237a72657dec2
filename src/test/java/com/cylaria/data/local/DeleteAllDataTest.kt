package com.cylaria.data.local

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.nav.screens.SettingsScreen
import com.cylaria.core.application.CylariaApplication
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.util.CylariaPaths
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DeleteAllDataTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Context>() as CylariaApplication

    /** The hub's "Delete all data", once confirmed, removes chats, preferences and files. */
    @Test
    fun deleteAllDataFromTheSettingsHub() {
        runBlocking { app.applicationScope.coroutineContext[Job]!!.children.forEach { it.join() } }
        val repository = ChatHistoryRepository.getInstance(app)
        val chat = runBlocking { repository.createNewChat("Old", null, null, false) }
        val key = stringPreferencesKey("some_setting")
        val prefs = PreferencesManager.getInstance(app).dataStore
        runBlocking { prefs.edit { it[key] = "x" } }
        val workspaceFile = File(CylariaPaths.baseDir, "workspace/a.txt").apply { parentFile!!.mkdirs(); writeText("a") }
        val cacheFile = File(app.cacheDir, "c.bin").apply { writeText("c") }

        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            SettingsScreen.instance.render(rememberNavController(), {}, {}, {}, false, {}, {}, {})
        }
        compose.onNodeWithText("Delete all data").performScrollTo().performClick()
        compose.onNodeWithText("Delete").performClick()
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("All data deleted")).fetchSemanticsNodes().isNotEmpty() }

        assertNull(runBlocking { repository.loadChat(chat.id) })
        assertNull(runBlocking { prefs.data.first()[key] })
        assertFalse(workspaceFile.exists())
        assertFalse(cacheFile.exists())
        assertTrue(runBlocking { repository.chatDao.getAllChats().first() }.isEmpty())
    }
}
