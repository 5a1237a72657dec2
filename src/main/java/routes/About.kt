/*
 * Defines the About destination as a singleton route with a nav icon and a string-resource label,
 * and draws the about screen when the host calls render.
 */
package routes

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.AboutItem
import app.nav.NavItem
import app.nav.screens.CylariaRoute
import app.nav.screens.ResourceLabel
import com.cylaria.R
import com.cylaria.ui.features.about.screens.AboutScreen

data object About : ResourceLabel(
    icon = AboutItem.INSTANCE,
    labelResId = R.string.nav_about,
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
        onGestureConsumed: (String) -> Unit
    ) {
        // None of the host callbacks or the enabled flag reach the screen, because it takes no
        // arguments.
        AboutScreen()
    }
}
