/*
 * Defines the assistant theme settings destination as one shared screen object. Drawing it only
 * shows the theme settings content. The companion builds it with the settings screen as its parent
 * and a title string resource, and equality by type makes every instance of the class count as the
 * same destination.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.SettingsItem
import app.nav.NavItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.SettingsStrings

class AssistantThemeSettingsScreen(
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
        SettingsStrings.AssistantThemeContent()
    }

    /**
     * Any two instances are equal whatever their parent, item or title, so checks on the route
     * treat them as one screen.
     */
    override fun equals(other: Any?): Boolean = other is AssistantThemeSettingsScreen

    /**
     * A fixed hash keeps hashCode consistent with the type-only equals above.
     */
    override fun hashCode(): Int = 309121979

    override fun toString(): String = "AssistantThemeSettings"

    companion object {
        val instance = AssistantThemeSettingsScreen(
            parentNav = SettingsScreen.instance,
            item = SettingsItem.INSTANCE,
            resId = R.string.assistant_theme_title
        )

        /** The same shared instance under the name the Java callers use. */
        @JvmField
        val INSTANCE: AssistantThemeSettingsScreen = instance
    }
}
