package app.nav.screens

import androidx.compose.runtime.Composable
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.contextSummaryContent
import t4.x_2

/**
 * An argument-free destination under SettingsScreen. As a data object it has a single instance.
 */
data object ContextSummarySettings : ResourceLabel(
    parentScreen = SettingsScreen,
    iconDesc = SettingsItem,
    title = R.string.screen_title_context_summary_settings
) {
    @Composable
    override fun render(
        navController: x_2,
        navigateTo: ScreenNav,
        updateNavItem: NavItemUpdater,
        onGoBack: () -> Unit,
        isNavReady: Boolean,
        onLoading: LoadingCallback,
        onError: ErrorCallback,
        onGestureConsumed: GestureCallback
    ) {
        // The content receives only onGoBack. It cannot navigate elsewhere through this wrapper.
        contextSummaryContent(onGoBack)
    }
}
