/*
 * Declares the functional-configuration destination under the settings screen and renders its
 * content with a back callback and a second, empty callback.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.functionalConfigContent

/**
 * As a data object, every reference is the same single instance, with equality and toString
 * generated for the object itself.
 */
data object FunctionalConfig : ResourceLabel(
    parent = SettingsScreen.instance,
    icon = SettingsItem.INSTANCE,
    labelResId = R.string.screen_title_functional_config
) {
    /**
     * Of all the render parameters only onGoBack reaches the content; the navigation, loading,
     * error and gesture callbacks are dropped.
     */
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
        // The custom stop-token route is not in the app yet, so its callback does nothing.
        functionalConfigContent(onGoBack, {})
    }
}
