/*
 * Declares a skill detail destination that carries one GitHub issue and shows it beneath the skill
 * market screen.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.PackagesItem
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.IssueItem

/**
 * Equality and hashing come from the issue alone; no labelResId is given, so ResourceLabel's
 * default for it applies.
 */
data class SkillDetail(
    val issue: GitHubIssue
) : ResourceLabel(
    parent = SkillMarket,
    icon = PackagesItem.INSTANCE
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
        // The issue is shown as a single IssueItem, which also receives the back callback.
        IssueItem(issue, onGoBack)
    }
}
