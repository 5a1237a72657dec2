package app.nav.screens

import androidx.compose.runtime.Composable
import app.nav.EntryInfo
import app.nav.NavItem
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.SettingsScreens
import navigation.NavController

class ChatBackupSettingsScreen(
    parentNav: ResourceLabel?,
    item: NavItem,
    resId: Int?
) : ResourceLabel(parentNav, item, resId) {

    @Composable
    override fun render(
        navController: NavController,
        navigateTo: UnaryFunction,
        updateNavItem: UnaryFunction,
        onGoBack: NullaryFunction,
        asBottomNav: Boolean,
        onLoading: UnaryFunction,
        onError: UnaryFunction,
        onGestureConsumed: UnaryFunction
    ) {
        // The content takes no callbacks, so the parameters given to render go unused.
        SettingsScreens.ChatBackupContent()
    }

    /**
     * Equality depends only on the type, not on the parent, item or title passed in.
     */
    override fun equals(other: Any?): Boolean = other is ChatBackupSettingsScreen

    /**
     * A constant hash matches the type-only equality contract.
     */
    override fun hashCode(): Int = -185394966

    override fun toString(): String = "ChatBackupSettings"

    companion object {
        /**
         * The parent is the shared settings root, so leaving this screen returns there.
         */
        val instance = ChatBackupSettingsScreen(
            parentNav = SettingsScreen.instance,
            item = EntryInfo,
            resId = R.string.screen_title_chat_backup_settings
        )
    }
}
