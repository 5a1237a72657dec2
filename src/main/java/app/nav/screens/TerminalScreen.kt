/*
 * Declares the terminal route as a class, so each instance carries an optional initialCommand and
 * equality depends on it. Rendering takes the Compose context, keeps one TerminalManager for as
 * long as the route stays in composition, and passes a state built from that manager and the
 * command to TerminalScreens.showTerminalEnv. The hash and text form also include a forceShowSetup
 * value that is always false.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.TerminalItem
import app.support.TerminalScreens
import app.support.TerminalStateHelper
import com.cylaria.R
import com.cylaria.terminal.TerminalManager

/** 终端功能页 → [app.support.TerminalScreens.showTerminalEnv] */
internal class TerminalScreen(val initialCommand: String? = null) : ResourceLabel(
    labelResId = R.string.screen_title_terminal,
    icon = TerminalItem.INSTANCE,
) {
    @Composable
    override fun render(
        navController: NavController,
        navigateTo: (CylariaRoute) -> Unit,
        updateNavItem: (NavItem) -> Unit,
        onGoBack: () -> Unit,
        enabled: Boolean,
        onLoading: (String) -> Unit,
        onError: (String) -> Unit,
        onGestureConsumed: (String) -> Unit,
    ) {
        // Reads the context from composition so that the manager can be created for it.
        val ctx = LocalContext.current
        // Having no key, remember creates the manager once on entry and keeps it, even if ctx
        // later changes.
        val terminalManager =
            remember { TerminalManager.forContext(ctx) }
        // initialCommand is passed as env, and it may be null when no command was given.
        TerminalScreens.showTerminalEnv(
            state = TerminalStateHelper.create(
                terminalManager = terminalManager,
                env = initialCommand,
            ),
        )
    }

    /**
     * Two terminal routes are equal only when their initialCommand values match, with null equal
     * to null.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is TerminalScreen -> false
        initialCommand != other.initialCommand -> false
        else -> true
    }

    override fun hashCode(): Int {
        // A null command adds 0 to the hash.
        var result = initialCommand?.hashCode() ?: 0
        // false.hashCode() is 1237, so a null command gives 0 * 31 + 1237 = 1237, and routes with
        // equal commands get equal hashes.
        result = 31 * result + false.hashCode()
        return result
    }

    /**
     * Includes the fixed forceShowSetup=false, which matches the constant term in hashCode.
     */
    override fun toString(): String =
        "Terminal(initialCommand=$initialCommand, forceShowSetup=false)"
}
