/*
 * Defines an abstract base whose toString shows the subclass title, plus a composable that draws a
 * full-screen terminal view. renderContent fetches the TerminalManager for the current Context,
 * derives a terminal environment from it, and shows that environment in a Box whose touches go to
 * ComputerScreenEffect.
 */
package app.support

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import com.cylaria.terminal.TerminalManager
import com.cylaria.ui.features.chat.webview.computer.ComputerScreenEffect

abstract class WebViewScreen {
    /**
     * kind is always 2, so toString returns title().
     */
    @JvmField
    val kind: Int = 2

    abstract fun title(): String

    override fun toString(): String = when (kind) {
        2 -> title()
        else -> super.toString()
    }

    companion object {
        @JvmStatic
        @Composable
        fun renderContent() {
            val context = LocalContext.current
            // remember keeps one manager across recompositions instead of calling getInstance
            // again.
            val computerManager = remember { TerminalManager.getInstance(context) }
            val computerEnv = TerminalStateHelper.rememberTerminalEnv(computerManager)
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) { ComputerScreenEffect()(this) },
                contentAlignment = Alignment.TopStart
            ) {
                TerminalScreens.showTerminalEnv(computerEnv)
            }
        }
    }
}
