package app.nav.screens

import androidx.compose.runtime.Composable
import app.nav.SettingsItem
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.TokenUsageStatisticsContent

/**
 * Sits under SettingsScreen in the settings tab. Its title resource differs from
 * TokenUsageDashboard's.
 */
data object TokenUsageStatistics : MeasuredBlock(
    parentScreen = SettingsScreen,
    item = SettingsItem,
    titleResId = R.string.settings_token_usage_stats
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
        // Only onGoBack is used. The other render arguments, navigateTo included, are ignored, so
        // this screen opens nothing further.
        TokenUsageStatisticsContent(onBack = onGoBack)
    }
}
