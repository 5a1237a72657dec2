package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.webhookSettingsContent

/**
 * An argument-free settings destination under SettingsScreen. Being a data object, every
 * navigation here reuses the same instance.
 */
data object WebhookSettings : ResourceLabel(
    parent = SettingsScreen.instance,
    icon = SettingsItem.INSTANCE,
    labelResId = R.string.settings_item_webhooks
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
        webhookSettingsContent()
    }
}
