/*
 * Shows token usage statistics under settings. It is built like TokenUsageDashboard, with the same
 * parent and nav item but its own title.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.TokenUsageStatisticsContent

data object TokenUsageStatistics : MeasuredBlock(
    parentScreen = SettingsScreen.instance,
    item = SettingsItem.INSTANCE,
    titleResId = R.string.settings_token_usage_stats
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
        // The content receives only onGoBack; the remaining host callbacks are not used.
        TokenUsageStatisticsContent(onBack = onGoBack)
    }
}
