package app.nav.screens

import androidx.compose.runtime.Composable
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.ToolPermission
import callbacks.a_2
import callbacks.k_2
import t4.x_2

/** Tool Permission Screen */
class ToolPermissionScreen private constructor() : ResourceLabel(SettingsScreen.instance, SettingsItem, R.string.screen_title_tool_permissions) {

    /**
     * Private constructor leaves this as the only instance.
     */
    companion object {
        val INSTANCE = ToolPermissionScreen()
    }

    /**
     * Equality is by type alone, so hashCode must stay constant.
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
        navController: x_2,
        navigateTo: k_2,
        updateNavItem: k_2,
        onGoBack: a_2,
        navTrigger: Boolean,
        onLoading: k_2,
        onError: k_2,
        onGestureConsumed: k_2,
    ) {
        // Only onGoBack is forwarded; every other parameter goes unused.
        ToolPermission(onNavigateBack = onGoBack)
    }
}
