package app.nav.screens

import androidx.compose.runtime.Composable
import app.nav.PackagesItem
import com.cylaria.R
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.SkillsScreen
import t4.x_2

data object SkillManage : ResourceLabel(
    parentScreen = SkillMarket,
    iconDesc = PackagesItem,
    title = R.string.screen_title_skill_manage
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
        // Callback order is publish new, open market, then edit. The as? cast turns a
        // non-GitHubIssue value into null rather than throwing.
        SkillsScreen(onGoBack, { navigateTo(Route.SettingsTab.SkillPublish()) }, { navigateTo(Route.SettingsTab.SkillMarket) }, { navigateTo(Route.SettingsTab.SkillPublish(it as? GitHubIssue)) })
    }
}
