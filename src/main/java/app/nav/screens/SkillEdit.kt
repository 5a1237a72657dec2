package app.nav.screens

import androidx.compose.runtime.Composable
import app.nav.PackagesItem
import com.cylaria.R
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.SkillDetailScreen
import t4.x_2

/**
 * Uses the publish title. The editingIssue is passed on, so SkillDetailScreen opens with an
 * existing issue instead of a blank one.
 */
data class SkillEdit(
    val editingIssue: GitHubIssue
) : ResourceLabel(
    parentScreen = SkillMarket,
    iconDesc = PackagesItem,
    title = R.string.screen_title_skill_publish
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
        SkillDetailScreen(onGoBack, editingIssue)
    }
}
