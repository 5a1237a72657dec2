package app.support

import androidx.compose.runtime.Composable
import com.cylaria.terminal.TerminalEnvironment
import com.cylaria.terminal.TerminalManager

/** The terminal feature as routes and screens embed it (see console.showTerminalEnv). */
object TerminalScreens {
    @Composable
    fun showTerminalEnv(state: TerminalEnvironment) = console.showTerminalEnv(state)
}

/** Builds the terminal state a terminal screen shows. */
object TerminalStateHelper {
    /** State for [terminalManager]; [env] is a command to run when the terminal opens. */
    @Composable
    fun create(terminalManager: TerminalManager, env: String?): TerminalEnvironment =
        console.rememberTerminalState(terminalManager, env)

    @Composable
    fun rememberTerminalEnv(terminalManager: TerminalManager): TerminalEnvironment =
        console.rememberTerminalState(terminalManager, null)
}
