package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.nav.NavItem

/**
 * Base of every route the shell shows. [parent] is the route a sub-screen goes back to (a route with
 * a parent shows a back button), [icon] the navigation item it belongs to, [labelResId] its title.
 */
abstract class ResourceLabel(
    @JvmField val parent: ResourceLabel? = null,
    @JvmField val icon: NavItem? = null,
    @JvmField val labelResId: Int? = null,
) {

    /**
     * Draws the route's screen. [navigateTo] opens another route, [updateNavItem] selects a
     * navigation item, [onGoBack] returns to the previous route; [enabled] is the shell's
     * expanded-layout flag; the last three hand strings up to the shell.
     */
    @Composable
    abstract fun render(
        navController: NavController,
        navigateTo: (CylariaRoute) -> Unit,
        updateNavItem: (NavItem) -> Unit,
        onGoBack: () -> Unit,
        enabled: Boolean,
        onLoading: (String) -> Unit,
        onError: (String) -> Unit,
        onGestureConsumed: (String) -> Unit,
    )

    /**
     * Returns "" rather than null when labelResId is null.
     */
    @Composable
    fun resolveLabel(): String {
        val resId = labelResId
        val s: String? = if (resId != null) {
            stringResource(resId)
        } else {
            null
        }
        return s ?: ""
    }
}

/** The shell's name for a route. */
typealias CylariaRoute = ResourceLabel

/**
 * A route whose arguments are named after the block it fills: [parentScreen] is where back leads,
 * [item] the navigation item, [titleResId] the title.
 */
abstract class MeasuredBlock(
    parentScreen: ResourceLabel? = null,
    item: NavItem? = null,
    titleResId: Int? = null,
) : ResourceLabel(parentScreen, item, titleResId)

/**
 * The AI-chat route. Back is not handled by the shell there (a second back press leaves the app),
 * it stays on the back stack when the user moves between top-level screens, it keeps the top-bar
 * actions it sets itself, and its title shows the active model's name. The chat screen's route
 * object implements it.
 */
interface TokenRoot
