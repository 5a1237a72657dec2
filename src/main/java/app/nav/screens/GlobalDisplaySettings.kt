/*
 * Declares the global display settings destination under the settings screen and renders the
 * display content with just the back callback.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.globalDisplayContent

data object GlobalDisplaySettings : ResourceLabel(
    parent = SettingsScreen.instance,
    icon = SettingsItem.INSTANCE,
    labelResId = R.string.screen_title_global_display_settings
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
        // No other render argument is forwarded, so the enabled flag has no effect on this
        // content.
        globalDisplayContent(onGoBack)
    }
}
