package app.nav.screens

import androidx.compose.runtime.Composable
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.customHeadersContent
import t4.x_2

/**
 * An argument-free settings destination under SettingsScreen. Being a data object, every
 * navigation here reuses the same instance.
 */
data object CustomHeadersSettings : ResourceLabel(
    parentScreen = SettingsScreen,
    iconDesc = SettingsItem,
    title = R.string.screen_title_custom_headers_settings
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
        customHeadersContent(onGoBack)
    }
}
