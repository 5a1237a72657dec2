package app.nav.screens

import androidx.compose.runtime.Composable
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.customEmojiContent
import t4.x_2

/**
 * Its parent is WaifuModeSettingsScreen rather than SettingsScreen, so it sits one level below the
 * waifu mode settings.
 */
data object CustomEmojiManagement : ResourceLabel(
    parentScreen = WaifuModeSettingsScreen,
    iconDesc = SettingsItem,
    title = R.string.manage_custom_emoji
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
        customEmojiContent(onGoBack)
    }
}
