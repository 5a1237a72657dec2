package console

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.cylaria.terminal.TerminalEnvironment
import com.cylaria.terminal.TerminalManager
import com.cylaria.terminal.main.TerminalAutoSetup
import com.cylaria.terminal.main.TerminalNavGraph
import com.cylaria.terminal.utils.UpdateChecker

/** The terminal state of one screen, kept while it is composed. */
@Composable
fun rememberTerminalState(manager: TerminalManager, initialCommand: String?): TerminalEnvironment =
    remember(manager, initialCommand) { TerminalEnvironment(manager, initialCommand) }

/**
 * The terminal feature: first-launch auto-setup, then its screens (terminal_home, setup,
 * settings) starting where the setup state says.
 */
@Composable
fun showTerminalEnv(state: TerminalEnvironment) {
    val context = LocalContext.current
    val navController = rememberNavController()
    val scope = rememberCoroutineScope()
    val isAutoSettingUp = remember { mutableStateOf(false) }
    val setupStatus = remember { mutableStateOf("") }
    val startDestination = remember { mutableStateOf<String?>(null) }

    LaunchedEffect(state) {
        TerminalAutoSetup(
            context,
            state.runtime,
            scope,
            state,
            isAutoSettingUp,
            setupStatus,
            startDestination,
            UpdateChecker(context),
        ).invoke()
    }

    val start = startDestination.value
    if (isAutoSettingUp.value || start == null) {
        Column(
            modifier = Modifier.fillMaxSize().background(Color(0xFF121212)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator()
            Text(setupStatus.value, color = Color.White)
        }
        return
    }
    // The sessions are followed once the terminal itself can be shown.
    LaunchedEffect(state, start) {
        if (start == "terminal_home") state.attach(this)
    }
    NavHost(navController, startDestination = start) {
        TerminalNavGraph(state, navController, context).invoke(this)
    }
}
