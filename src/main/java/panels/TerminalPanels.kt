package panels

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.cylaria.terminal.TerminalEnvironment
import console.showTerminalEnv

/** The terminal's panels, drawn for a [TerminalEnvironment]. */
object TerminalPanels {
    /**
     * The terminal panel of [terminal]: its screens ([showTerminalEnv]). Takes the composer and
     * changed flags itself, as the restart lambda (terminal/main's SettingFloatUpdater, mode 0)
     * that calls it hands them.
     */
    fun terminalPanel(terminal: TerminalEnvironment, composer: Composer, changed: Int) {
        val panel: @Composable () -> Unit = { showTerminalEnv(terminal) }
        @Suppress("UNCHECKED_CAST")
        (panel as (Composer, Int) -> Unit)(composer, changed)
    }
}
