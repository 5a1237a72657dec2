/*
 * Declares the skill publish page as a singleton route whose parent is SkillMarket and whose icon
 * is the packages item. Rendering calls SkillDetailScreen with only a back action.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.PackagesItem
import com.cylaria.R
import com.cylaria.ui.features.packages.screens.SkillDetailScreen

/** 技能发布 → [com.cylaria.ui.features.packages.screens.SkillDetailScreen] */
internal object SkillPublishScreen : ResourceLabel(
    labelResId = R.string.screen_title_skill_publish,
    parent = SkillMarket,
    icon = PackagesItem.INSTANCE,
) {
    /**
     * Only onGoBack from the render inputs is used, and it becomes the screen's back click.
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
    ) {
        // No issue argument is supplied here, so the screen gets only its back handler from this
        // route.
        SkillDetailScreen(onBackClick = onGoBack)
    }

    /**
     * The singleton is the only value that can pass this type check.
     */
    override fun equals(other: Any?): Boolean = this === other || other is SkillPublishScreen

    /**
     * A constant hash agrees with that equality.
     */
    override fun hashCode(): Int = -19434837

    override fun toString(): String = "SkillPublish"
}
