/*
 * Defines the chat history settings destination, whose render only draws the history settings
 * content. The companion holds the single instance, with the settings screen as parent and the
 * history title resource as its label. Because equality depends on the class alone, hash and
 * equality treat every instance as that destination.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.SettingsItem
import app.nav.NavItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.SettingsScreens

class ChatHistorySettingsScreen(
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
        SettingsScreens.ChatHistoryContent()
    }

    /**
     * Equality ignores the constructor arguments, so any two instances of this class match.
     */
    override fun equals(other: Any?): Boolean = other is ChatHistorySettingsScreen

    override fun hashCode(): Int = 127363218

    override fun toString(): String = "ChatHistorySettings"

    companion object {
        val instance = ChatHistorySettingsScreen(
            parentNav = SettingsScreen.instance,
            item = SettingsItem.INSTANCE,
            resId = R.string.screen_title_chat_history_settings
        )

        /** The same shared instance under the name the Java callers use. */
        @JvmField
        val INSTANCE: ChatHistorySettingsScreen = instance
    }
}
