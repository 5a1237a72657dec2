/*
 * Declares the skill market destination under the packages route and renders the skill screen,
 * whose callbacks open skill management, a publish route with no arguments, or a chosen item's
 * detail.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.PackagesItem
import com.cylaria.R
import com.cylaria.ui.features.packages.screens.SkillScreen

data object SkillMarket : ResourceLabel(
    parent = PackagesRoute,
    icon = PackagesItem.INSTANCE,
    labelResId = R.string.screen_title_skill_market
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
        // The detail callback passes its argument unchanged into SkillDetail, with no cast, unlike
        // the publish callback in the management screen.
        SkillScreen(onGoBack, { navigateTo(Route.SettingsTab.SkillManage) }, { navigateTo(Route.SettingsTab.SkillPublish()) }, { navigateTo(Route.SettingsTab.SkillDetail(it)) })
    }
}
