/*
 * Declares a destination for editing a skill, carrying the GitHub issue being edited, placed under
 * the skill market and labelled with the skill-publish title.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.PackagesItem
import com.cylaria.R
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.SkillDetailScreen

data class SkillEdit(
    val editingIssue: GitHubIssue
) : ResourceLabel(
    parent = SkillMarket,
    icon = PackagesItem.INSTANCE,
    labelResId = R.string.screen_title_skill_publish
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
        // SkillDetailScreen receives the back callback first and the issue second; no other render
        // input reaches it.
        SkillDetailScreen(onGoBack, editingIssue)
    }
}
