package app.nav.screens

import androidx.compose.runtime.Composable
import app.nav.PackagesItem
import com.cylaria.R
import com.cylaria.ui.features.packages.screens.SkillScreen
import t4.x_2

/**
 * Root of the skill screens: its parent is PackagesRoute, and SkillDetail, SkillEdit and
 * SkillManage name it as their parent.
 */
data object SkillMarket : ResourceLabel(
    parentScreen = PackagesRoute,
    iconDesc = PackagesItem,
    title = R.string.screen_title_skill_market
) {
    @Composable
    override fun render(
        navController: x_2,
        navigateTo: ScreenNav,
        updateNavItem: NavItemUpdater,
        onGoBack: () -> Unit,
        isNavReady: Boolean,
        onLoading: LoadingCallback,
        onError: ErrorCallback,
        onGestureConsumed: GestureCallback
    ) {
        // Lambda order is manage, publish new, then detail for the selected issue.
        SkillScreen(onGoBack, { navigateTo(Route.SettingsTab.SkillManage) }, { navigateTo(Route.SettingsTab.SkillPublish()) }, { navigateTo(Route.SettingsTab.SkillDetail(it)) })
    }
}
