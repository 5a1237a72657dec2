/*
 * Shows the token usage dashboard as a settings subpage. It is tied to the settings nav item, and
 * its back target is the settings screen.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.TokenUsageDashboardContent

data object TokenUsageDashboard : MeasuredBlock(
    parentScreen = SettingsScreen.instance,
    item = SettingsItem.INSTANCE,
    titleResId = R.string.dashboard_title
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
        // Only onGoBack is forwarded, as the content's back action; every other host callback is
        // ignored.
        TokenUsageDashboardContent(onBack = onGoBack)
    }
}
