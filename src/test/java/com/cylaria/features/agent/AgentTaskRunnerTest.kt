package com.cylaria.features.agent

import android.accessibilityservice.AccessibilityService
import android.app.Application
import android.view.accessibility.AccessibilityNodeInfo
import androidx.test.core.app.ApplicationProvider
import app.docs.TargetWrapper
import com.cylaria.data.model.ProviderType
import com.cylaria.features.data.ChatDatabase
import com.cylaria.features.settings.AgentModel
import com.cylaria.features.settings.ModelSettingsStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import status.MessageStatus

@RunWith(RobolectricTestRunner::class)
class AgentTaskRunnerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun taskRunsObserveActLoopToCompletion() = NotesScreen().use { notes ->
        ModelSettingsStore(app).save(AgentModel(ProviderType.ANTHROPIC, notes.modelUrl, "key", "test-model"))
        val session = AgentSession(app, TargetWrapper(ChatDatabase.getInstance(app).chatDao()), ModelSettingsStore(app))
        val reply = runBlocking { session.startTask("write hello as the note title and save it") }

        assertEquals("Saved the note.", reply.reply)
        assertTrue(reply.success)
        assertEquals("hello", notes.title.text.toString())
        assertTrue(AccessibilityNodeInfo.ACTION_CLICK in shadowOf(notes.save).performedActions)
        // No app was named, so the agent started from the home screen.
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_HOME), shadowOf(notes.service).globalActionsPerformed)
        assertTrue(notes.toolsSeen.containsAll(listOf("tap", "type", "ask_user", "task_complete")))
        val last = session.target.messages.value.last()
        assertEquals("Saved the note." to MessageStatus.DONE, last.text to last.status)
    }
}
