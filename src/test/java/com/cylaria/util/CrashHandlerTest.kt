package com.cylaria.util

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.cylaria.ui.error.CrashReportActivity
import java.io.File
import java.security.Permission
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CrashHandlerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private class ExitCalled : SecurityException()

    @Suppress("DEPRECATION", "removal")
    @Test
    fun uncaughtExceptionOpensCrashReportThatCanBeSaved() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        assertTrue(handler is CrashHandler)

        // The handler ends the process after starting the report; stop that exit here.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw ExitCalled()
        })
        try {
            handler!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom in test"))
        } catch (_: ExitCalled) {
        } finally {
            System.setSecurityManager(null)
        }

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CrashReportActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getStringExtra("extra_stack_trace")!!.contains("boom in test"))

        ActivityScenario.launch<CrashReportActivity>(intent).use {
            compose.onNodeWithText("boom in test", substring = true).assertExists()
            compose.onNodeWithText("Save").performClick()
            compose.waitForIdle()
        }
        val saved = File(CylariaPaths.baseDir, "Cylaria/Cylaria/error").listFiles().orEmpty()
        assertEquals(1, saved.size)
        assertTrue(saved[0].readText().contains("boom in test"))
    }
}
