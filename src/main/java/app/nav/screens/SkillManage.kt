/*
 * Declares the skill management destination under the skill market and maps the skills screen's
 * actions to routes: publish a new skill, open the market, or publish with an existing issue.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.PackagesItem
import com.cylaria.R
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.SkillsScreen

data object SkillManage : ResourceLabel(
    parent = SkillMarket,
    icon = PackagesItem.INSTANCE,
    labelResId = R.string.screen_title_skill_manage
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
        // The fourth callback casts its argument with as?, so anything that is not a GitHubIssue,
        // including null, yields SkillPublish(null) instead of throwing.
        SkillsScreen(onGoBack, { navigateTo(Route.SettingsTab.SkillPublish()) }, { navigateTo(Route.SettingsTab.SkillMarket) }, { navigateTo(Route.SettingsTab.SkillPublish(it as? GitHubIssue)) })
    }
}
