/*
 * Wraps the tool permissions settings page as one navigation screen. The single INSTANCE takes its
 * label from SettingsScreen.instance, SettingsItem.INSTANCE and a string resource. render shows
 * ToolPermission with onGoBack as its back handler.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.ToolPermission

/** Tool Permission Screen */
class ToolPermissionScreen private constructor() : ResourceLabel(SettingsScreen.instance, SettingsItem.INSTANCE, R.string.screen_title_tool_permissions) {

    companion object {
        @JvmField
        val INSTANCE = ToolPermissionScreen()
    }

    /**
     * Type-based equality pairs with the constant in hashCode, so every ToolPermissionScreen
     * compares and hashes alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ToolPermissionScreen
    }

    override fun hashCode(): Int {
        return -333616268
    }

    override fun toString(): String {
        return "ToolPermission"
    }

    @Composable
    override fun render(
        navController: NavController,
        navigateTo: (CylariaRoute) -> Unit,
        updateNavItem: (NavItem) -> Unit,
        onGoBack: () -> Unit,
        enabled: Boolean,
        onLoading: (String) -> Unit,
        onError: (String) -> Unit,
        onGestureConsumed: (String) -> Unit,
    ) {
        // Only onGoBack crosses into the page; navigateTo and the loading, error and gesture
        // callbacks are not passed on.
        ToolPermission(onNavigateBack = onGoBack)
    }
}
