package app.nav.screens

import androidx.compose.runtime.Composable
import app.nav.SettingsItem
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.TokenUsageDashboardContent

/**
 * Sits under SettingsScreen in the settings tab and shares that parent with TokenUsageStatistics.
 */
data object TokenUsageDashboard : MeasuredBlock(
    parentScreen = SettingsScreen,
    item = SettingsItem,
    titleResId = R.string.dashboard_title
) {
    @Composable
    override fun render(
        navController: NavController,
        navigateTo: UnaryFunction<Screen?>,
        updateNavItem: UnaryFunction<BottomNavItem?>,
        onGoBack: NullaryFunction,
        enabled: Boolean,
        onLoading: UnaryFunction<String?>,
        onError: UnaryFunction<String?>,
        onGestureConsumed: UnaryFunction<Pair<Float, Float>>
    ) {
        // Only onGoBack is used. The other render arguments are ignored, so this screen opens
        // nothing further.
        TokenUsageDashboardContent(onBack = onGoBack)
    }
}
