/*
 * Declares the tag market page as a singleton route whose parent is ModelPromptsRoute rather than
 * SettingsScreen, while it still uses the settings icon. Its render draws
 * SettingsScreens.tagMarket with onGoBack as the back click.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.SettingsScreens

/** 标签市场 → [com.cylaria.ui.features.settings.screens.SettingsScreens.tagMarket] */
internal object TagMarketScreen : ResourceLabel(
    labelResId = R.string.screen_title_tag_market,
    parent = ModelPromptsRoute,
    icon = SettingsItem.INSTANCE,
) {
    /**
     * onGoBack is the only render parameter passed to the page.
     */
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
    ) = SettingsScreens.tagMarket(onBackClick = onGoBack)

    /**
     * The type check alone decides equality for this single instance.
     */
    override fun equals(other: Any?): Boolean = this === other || other is TagMarketScreen

    /**
     * A constant hash matches the single-instance equality.
     */
    override fun hashCode(): Int = 464348777

    /**
     * Returns the route's plain name.
     */
    override fun toString(): String = "TagMarket"
}
