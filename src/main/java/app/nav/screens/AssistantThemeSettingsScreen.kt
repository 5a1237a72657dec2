package app.nav.screens

import androidx.compose.runtime.Composable
import app.nav.EntryInfo
import app.nav.NavItem
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.SettingsStrings
import navigation.NavController

class AssistantThemeSettingsScreen(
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
        // Only the content is drawn. None of the navigation, loading, error or gesture callbacks
        // are used.
        SettingsStrings.AssistantThemeContent()
    }

    /**
     * Every instance equals every other, whatever its parent or resource id.
     */
    override fun equals(other: Any?): Boolean = other is AssistantThemeSettingsScreen

    /**
     * Constant, so equal instances always share a hash.
     */
    override fun hashCode(): Int = 309121979

    override fun toString(): String = "AssistantThemeSettings"

    companion object {
        /**
         * Reading SettingsScreen.instance initializes that companion first. Its setup touches no
         * child screen, so there is no cycle.
         */
        val instance = AssistantThemeSettingsScreen(
            parentNav = SettingsScreen.instance,
            item = EntryInfo,
            resId = R.string.assistant_theme_title
        )
    }
}
