package com.cylaria.ui.permissions

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.model.AITool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class ToolPermissionSystemTest {
    private val permissions = ToolPermissionSystem.getInstance(ApplicationProvider.getApplicationContext<Context>())

    /** Whether a call runs, and whether the user is asked, for a safe and a dangerous call. */
    private fun decide(tool: String): List<String> = listOf(false, true).map { dangerous ->
        var asked = false
        val allowed = runBlocking { permissions.isAllowed(tool, dangerous) { asked = true; true } }
        if (asked) "ask" else if (allowed) "run" else "refuse"
    }

    /** The tool's own level overrides the global one; CAUTION asks only for dangerous calls. */
    @Test
    fun levelsDecideWhetherToRunAskOrRefuse() = runBlocking {
        assertEquals(listOf("run", "ask"), decide("read_file"))
        permissions.saveMasterSwitch(PermissionState.ASK)
        assertEquals(listOf("ask", "ask"), decide("read_file"))
        permissions.saveToolPermission("read_file", PermissionState.ALLOW)
        permissions.saveToolPermission("delete_file", PermissionState.FORBID)
        assertEquals(listOf("run", "run"), decide("read_file"))
        assertEquals(listOf("refuse", "refuse"), decide("delete_file"))
        permissions.saveMasterSwitch(PermissionState.FORBID)
        assertEquals(listOf("refuse", "refuse"), decide("write_file"))
        assertEquals(PermissionState.ALLOW, permissions.getToolPermission("read_file"))
    }

    /** A request whose caller stops waiting takes its window down, so the next request can show its own. */
    @Test
    fun aCancelledRequestClosesItsWindow() = runBlocking {
        val system = ToolPermissionSystem(ApplicationProvider.getApplicationContext())
        ShadowSettings.setCanDrawOverlays(true)
        val request = launch(Dispatchers.Default) { system.requestPermission(AITool("wipe"), "Wipe all") }
        withTimeout(10_000) { while (system.overlay.overlayView == null) { shadowOf(Looper.getMainLooper()).idle(); delay(10) } }
        request.cancelAndJoin()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(system.overlay.overlayView)
        assertNull(system.resultHandler)
    }
}
