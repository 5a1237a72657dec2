/*
 * Declares the layout adjustment page as a singleton route under SettingsScreen.instance with the
 * settings icon. Rendering delegates to SettingsScreens.layoutAdjustment and passes onGoBack as
 * its back click.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.SettingsScreens

/** 布局调整 → [com.cylaria.ui.features.settings.screens.SettingsScreens.layoutAdjustment] */
internal object LayoutAdjustmentSettingsScreen : ResourceLabel(
    labelResId = R.string.screen_title_layout_adjustment,
    parent = SettingsScreen.instance,
    icon = SettingsItem.INSTANCE,
) {
    /**
     * Only onGoBack is forwarded; the other render parameters are not passed to the page.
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
    ) = SettingsScreens.layoutAdjustment(onBackClick = onGoBack)

    /**
     * With a single instance, the type check decides equality on its own.
     */
    override fun equals(other: Any?): Boolean = this === other || other is LayoutAdjustmentSettingsScreen

    /**
     * A constant hash matches the single-instance equality.
     */
    override fun hashCode(): Int = -849671385

    /**
     * Returns the route name alone because there is no state to show.
     */
    override fun toString(): String = "LayoutAdjustmentSettings"
}
