package com.cylaria.ui.permissions

import android.app.Application
import com.cylaria.testing.useStandInModel
import android.content.Context
import android.provider.Settings
import android.os.Looper
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.core.tools.ToolResultData
import com.cylaria.data.model.ToolResult
import com.cylaria.stubs.LocalModelServer
import com.cylaria.util.stream.collect
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PermissionRequestOverlayTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = LocalModelServer().start()

    @After fun stop() = server.stop()

    private fun turn(engine: EnhancedAIService) = runBlocking {
        val out = StringBuilder()
        engine.sendMessage("call tool wipe with what=all").collect { out.append(it) }
        out.toString()
    }

    /** A chat engine on the model stand-in, with a dangerous tool "wipe" that counts its runs. */
    private fun engine(): EnhancedAIService {
        val engine = runBlocking {
            useStandInModel(server, apiKey = "k")
            EnhancedAIService.create(context)
        }
        engine.toolHandler.registerTool("wipe", dangerCheck = { true }) { tool ->
            runs++; ToolResult(tool.name, true, object : ToolResultData() { override fun toString() = "wiped" })
        }
        return engine
    }

    private var runs = 0

    /**
     * A dangerous call made where no screen can ask is refused while the app may not draw over
     * other apps (its settings page is opened); once it may, the call is put to the user in that
     * window, and "Always allow" runs it, closes the window and lets later calls run unasked.
     */
    @Test
    fun overlayAsksAndAlwaysAllowRunsTheCallAndLaterOnes() {
        val engine = engine()
        val permissions = ToolPermissionSystem.getInstance(context)
        ShadowSettings.setCanDrawOverlays(false)
        assertTrue(turn(engine).contains("status=\"error\""))
        val opened = shadowOf(context as Application).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, opened.action)
        assertEquals("package:" + context.packageName, opened.dataString)

        ShadowSettings.setCanDrawOverlays(true)
        val first = Executors.newSingleThreadExecutor().submit<String> { turn(engine) }
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); permissions.overlay.overlayView != null }
        compose.onNodeWithText("all").assertExists()
        compose.onNodeWithText("Always allow").performClick()
        compose.waitForIdle()
        assertFalse(first.get(10, TimeUnit.SECONDS).contains("status=\"error\""))
        assertEquals(1, runs)
        assertNull(permissions.overlay.overlayView)

        assertFalse(turn(engine).contains("status=\"error\""))
        assertEquals(2, runs)
        assertEquals(PermissionState.ALLOW, runBlocking { permissions.getToolPermission("wipe") })
    }
}
