package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.mnn.CompletedState
import com.cylaria.data.mnn.ModelDownloadManager
import com.cylaria.stubs.modelscope.ModelScopeServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import com.cylaria.testing.openInApp

@RunWith(RobolectricTestRunner::class)
class MnnModelDownloadTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val modelScope = ModelScopeServer()

    @After
    fun stop() = modelScope.close()

    /** From the settings hub, a ModelScope repository downloads file by file, resuming a partial file left by an earlier run. */
    @Test
    fun repositoryDownloadsAndResumesPartialFiles() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        app.getSharedPreferences(ModelDownloadManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(ModelDownloadManager.KEY_MODELSCOPE_BASE_URL, modelScope.url).commit()
        val weights = ByteArray(300_000) { (it % 251).toByte() }
        val config = """{"llm_model":"llm.mnn"}""".toByteArray()
        modelScope.publish("MNN/tiny-MNN", mapOf("llm.mnn" to weights, "config.json" to config))
        // An earlier run left the first part of the weights.
        File(app.filesDir, "mnn_models/tiny-MNN").mkdirs()
        File(app.filesDir, "mnn_models/tiny-MNN/llm.mnn.tmp").writeBytes(weights.copyOf(100_000))

        // Drawer → Settings → MNN models.
        openInApp(compose, "Settings", "MNN models")
        compose.waitUntil(30_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("MNN/tiny-MNN")
        compose.onNodeWithText("Download").performClick()
        val manager = ModelDownloadManager.getInstance(app)
        compose.waitUntil(20_000) { manager.states.value["MNN/tiny-MNN"] is CompletedState }
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Downloaded")).fetchSemanticsNodes().isNotEmpty() }

        val folder = File(ModelDownloadManager.modelsDir, "tiny-MNN")
        assertArrayEquals(weights, File(folder, "llm.mnn").readBytes())
        assertArrayEquals(config, File(folder, "config.json").readBytes())
        assertFalse(File(folder, "llm.mnn.tmp").exists())
        // A finished download leaves no saved state behind.
        assertFalse(File(app.filesDir, "mnn_download_states.json").exists())

        // Deleting, once confirmed, removes the model's folder.
        compose.onNodeWithText("Delete").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("tiny-MNN and its files", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("Delete") and hasAnyAncestor(isDialog())).performClick()
        compose.waitUntil(30_000) { !folder.exists() }
    }
}
