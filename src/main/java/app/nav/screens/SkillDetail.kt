package app.nav.screens

import androidx.compose.runtime.Composable
import app.nav.PackagesItem
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.IssueItem
import t4.x_2

/**
 * Holds the issue to show, so equality follows the issue. Unlike the other skill screens, it
 * passes no title.
 */
data class SkillDetail(
    val issue: GitHubIssue
) : ResourceLabel(
    parentScreen = SkillMarket,
    iconDesc = PackagesItem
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
        IssueItem(issue, onGoBack)
    }
}
