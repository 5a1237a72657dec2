package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RawSnapshotTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @get:Rule
    val compose = createEmptyComposeRule()

    /** The backup screen's raw snapshot holds the app files and shared preferences; restoring it puts them back and asks for a restart. */
    @Test
    fun snapshotIsWrittenAndRestored() = runBlocking {
        val notes = File(context.filesDir, "notes/today.txt").apply { parentFile!!.mkdirs(); writeText("one") }
        context.getSharedPreferences("snapshot_test", Context.MODE_PRIVATE).edit().putString("k", "kept").commit()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { SettingsScreens.ChatBackupContent() }
        compose.onNodeWithText("Take snapshot").performScrollTo().performClick()
        compose.waitUntil(15_000) { compose.onAllNodes(hasText(".zip", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        val zip = File(compose.onNode(hasText(".zip", substring = true)).fetchSemanticsNode().config[SemanticsProperties.Text].single().text)
        val state = mutableStateOf(RestoreState.IDLE)
        val message = mutableStateOf("")

        notes.writeText("two")
        File(context.filesDir, "later.txt").writeText("added after the snapshot")
        val restart = mutableStateOf(false)
        RestoreRawSnapshotLambda(context, Uri.fromFile(zip), "Restored", state, message, restart).invoke(this)
        assertEquals(message.value, RestoreState.RESTORE_SUCCESS, state.value)
        assertTrue(restart.value)
        assertEquals("one", notes.readText())
        assertFalse(File(context.filesDir, "later.txt").exists())
        assertTrue(File(context.filesDir.parentFile, "shared_prefs/snapshot_test.xml").readText().contains("kept"))
        assertTrue(zip.exists())
    }

    /** A file that is no snapshot fails the restore with a message and asks for no restart. */
    @Test
    fun aFileThatIsNoSnapshotFails() = runBlocking {
        val bogus = File(context.cacheDir, "bogus.zip").apply { writeText("not a zip") }
        val state = mutableStateOf(RestoreState.IDLE)
        val message = mutableStateOf("")
        val restart = mutableStateOf(false)
        RestoreRawSnapshotLambda(context, Uri.fromFile(bogus), "Restored", state, message, restart).invoke(this)
        assertEquals(RestoreState.FAILED, state.value)
        assertFalse(restart.value)
        assertTrue(message.value.contains("not a raw snapshot"))
    }
}
