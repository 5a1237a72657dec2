/*
 * Registers the context-summary settings screen as a navigation destination under the settings
 * screen and renders its content, passing it only the back callback.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.contextSummaryContent

data object ContextSummarySettings : ResourceLabel(
    parent = SettingsScreen.instance,
    icon = SettingsItem.INSTANCE,
    labelResId = R.string.screen_title_context_summary_settings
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
        // Every other render parameter goes unused here, so loading, error and gesture reporting
        // are never triggered from this screen.
        contextSummaryContent(onGoBack)
    }
}
