package com.cylaria.terminal.main

import android.content.Context
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.compose.runtime.currentComposer
import androidx.navigation.compose.composable
import com.cylaria.terminal.RunCommandsTask
import com.cylaria.terminal.TerminalEnvironment
import com.cylaria.terminal.ui.SetupScreen
import kotlinx.coroutines.launch

/**
 * Mode 0 registers the terminal routes on a nav graph builder; mode 1 finishes the setup
 * with the chosen commands.
 */
@Suppress("UNCHECKED_CAST")
class TerminalNavGraph : (Any?) -> Any? {
    @JvmField val mode: Int
    @JvmField val context: Context
    @JvmField val terminal: TerminalEnvironment
    @JvmField val navController: NavController

    /**
     * Constructor argument order picks the mode. Context first gives mode 1, the finishing step
     * handed to the setup screen.
     */
    constructor(context: Context, terminal: TerminalEnvironment, navController: NavController) {
        mode = 1
        this.context = context
        this.terminal = terminal
        this.navController = navController
    }

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val navHost = p1 as NavGraphBuilder
                val terminal = this.terminal
                val navController = this.navController
                // terminal_home: the terminal; its Setup and Settings buttons open the other two.
                val homeContent = TerminalHomeRoute(0, terminal, navController)
                navHost.composable("terminal_home") { homeContent(this, it, currentComposer, 0) }
                // setup: the package chooser; its commands go to mode 1 of this class.
                val finishSetup = TerminalNavGraph(context, terminal, navController)
                navHost.composable("setup") {
                    SetupScreen({ navController.navigate("terminal_home") }, { finishSetup(it) })
                }
                val settingsContent = TerminalPanelContent(0, navController)
                navHost.composable("settings") { settingsContent(this, it, currentComposer, 0) }
            }
            else -> {
                // p1 must be a List, or the cast throws before the first-launch flag is cleared.
                val commands = p1 as List<Any?>
                // Mark first launch as complete
                context.getSharedPreferences("terminal_prefs", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("is_first_launch", false)
                    .apply()

                // Run all setup commands in terminal
                val terminal = this.terminal
                // The commands become one shell line: ["a", "b"] gives "a && b", so each runs only
                // if the one before succeeded. An empty list yields an empty string.
                val allCommands = commands.joinToString(" && ")
                // launch returns at once, so the navigation below does not wait for the commands
                // to finish.
                terminal.runtime.scope.launch(block = RunCommandsTask(terminal, allCommands))

                // Navigate to main terminal screen
                navController.navigate("terminal_home") { popUpTo("setup") { inclusive = true } }
            }
        }
        return Unit
    }

    /**
     * Terminal first gives mode 0, which registers the three routes.
     */
    constructor(terminal: TerminalEnvironment, navController: NavController, context: Context) {
        mode = 0
        this.terminal = terminal
        this.navController = navController
        this.context = context
    }
}
