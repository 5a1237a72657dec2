package com.cylaria.launch

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.cylaria.core.application.CylariaApplication
import org.robolectric.shadows.ShadowLooper
import kotlin.system.exitProcess

/**
 * Starts the app under Robolectric as Android would: the Application, then the launcher activity
 * of the manifest when there is one. Prints the app's log and the texts on the screen, and saves
 * the screen as target/screen.png. Not a test (surefire skips the name); run it with the README's
 * start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The app's own Application, not the test one the tests use.
@Config(application = CylariaApplication::class)
class AppLaunch {
    @Test
    fun launch() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        println("== application: ${app.javaClass.name}")
        repeat(20) { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS) }
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        if (intent == null) {
            println("== no launcher activity in the manifest yet")
            return
        }
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(activityClass, intent).setup()
        repeat(30) { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS) }
        val root = controller.get().window.decorView
        println("== texts on screen (${activityClass.simpleName}):")
        printTexts(root)
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        val out = File("target/screen.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screen saved to ${out.absolutePath}")
    }

    private fun printTexts(view: View) {
        when (view) {
            is ViewRootForTest -> printNode(view.semanticsOwner.unmergedRootSemanticsNode)
            is TextView -> println("  ${view.text}")
            is ViewGroup -> for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
        }
    }

    private fun printNode(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  $it") }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { println("  [$it]") }
        node.children.forEach { printNode(it) }
    }
}

fun main() {
    System.setProperty("robolectric.logging", "stdout")
    val result = JUnitCore.runClasses(AppLaunch::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
