package app.nav.screens

import androidx.compose.runtime.Composable
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.globalDisplayContent
import t4.x_2

/**
 * A settings destination with no arguments and SettingsScreen as its parent. As a data object it
 * has one shared instance.
 */
data object GlobalDisplaySettings : ResourceLabel(
    parentScreen = SettingsScreen,
    iconDesc = SettingsItem,
    title = R.string.screen_title_global_display_settings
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
        globalDisplayContent(onGoBack)
    }
}
