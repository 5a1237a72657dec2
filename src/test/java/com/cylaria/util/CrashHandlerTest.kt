package com.cylaria.util

import android.app.Application
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.cylaria.ui.error.CrashReportActivity
import java.io.File
import java.security.Permission
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CrashHandlerTest {
    private fun composeRoot(view: View): SemanticsNode? = when (view) {
        is ViewRootForTest -> view.semanticsOwner.rootSemanticsNode
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

    private fun SemanticsNode.find(text: String): SemanticsNode? =
        if (config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }) this
        else children.firstNotNullOfOrNull { it.find(text) }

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

        ActivityScenario.launch<CrashReportActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                val root = composeRoot(activity.window.decorView)!!
                assertTrue(root.texts().any { "boom in test" in it })
                root.find("Save")!!.config[SemanticsActions.OnClick].action!!.invoke()
            }
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        val saved = File(CylariaPaths.baseDir, "Cylaria/error").listFiles().orEmpty()
        assertEquals(1, saved.size)
        assertTrue(saved[0].readText().contains("boom in test"))
    }
}
