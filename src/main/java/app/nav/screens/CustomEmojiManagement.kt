/*
 * Declares the custom-emoji management destination, nested under the waifu-mode settings screen
 * rather than the main settings screen, and renders its content with only the back callback.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.customEmojiContent

data object CustomEmojiManagement : ResourceLabel(
    parent = WaifuModeSettingsScreen.INSTANCE,
    icon = SettingsItem.INSTANCE,
    labelResId = R.string.manage_custom_emoji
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
        // navigateTo is not passed on, so this content can request going back but cannot open
        // another route.
        customEmojiContent(onGoBack)
    }
}
