/*
 * Defines the chat backup settings destination, a screen that draws nothing but the backup
 * settings content. A single companion instance is linked to the settings screen as its parent,
 * with the backup title resource as its label. Since equals compares only the class, any instance
 * stands for that same destination.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.SettingsScreens

class ChatBackupSettingsScreen(
    parentNav: ResourceLabel?,
    item: NavItem,
    resId: Int?
) : ResourceLabel(parentNav, item, resId) {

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
        SettingsScreens.ChatBackupContent()
    }

    /**
     * Only the class is compared, so instances with different constructor arguments still count as
     * one destination.
     */
    override fun equals(other: Any?): Boolean = other is ChatBackupSettingsScreen

    /**
     * This is constant for every instance, so hash-based lookups agree with the class-only equals.
     */
    override fun hashCode(): Int = -185394966

    override fun toString(): String = "ChatBackupSettings"

    companion object {
        val instance = ChatBackupSettingsScreen(
            parentNav = SettingsScreen.instance,
            item = SettingsItem.INSTANCE,
            resId = R.string.screen_title_chat_backup_settings
        )

        /** The same shared instance under the name the Java callers use. */
        @JvmField
        val INSTANCE: ChatBackupSettingsScreen = instance
    }
}
