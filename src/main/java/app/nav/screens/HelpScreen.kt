/*
 * Declares the help page as a singleton route whose render shows HelpContent with onGoBack as its
 * back action. Equality, hash and text form are fixed values because only one instance exists.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.HelpItem
import app.nav.NavItem
import app.support.HelpContent

/** 帮助文档 → [app.support.HelpContent] */
internal object HelpScreen : ResourceLabel(icon = HelpItem.INSTANCE) {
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
    ) = HelpContent(onBackClick = onGoBack)

    /**
     * The object is the only instance, so the type check alone settles equality.
     */
    override fun equals(other: Any?): Boolean = this === other || other is HelpScreen

    /**
     * A constant hash agrees with that equality rule.
     */
    override fun hashCode(): Int = -1356832402

    override fun toString(): String = "Help"
}
