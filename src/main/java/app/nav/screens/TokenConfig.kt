package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.TokenConfigItem
import com.cylaria.ui.features.token.TokenConfigScreen

/**
 * No titleResId is given, so MeasuredBlock's default applies. Back leads to the AI-chat route
 * (the token root) once it is in the build; until then the screen is a top-level one.
 */
data object TokenConfig : MeasuredBlock(
    parentScreen = null,
    item = TokenConfigItem.INSTANCE
) {
    @Composable
    override fun render(navController: NavController, navigateTo: (CylariaRoute) -> Unit, updateNavItem: (NavItem) -> Unit, onGoBack: () -> Unit, enabled: Boolean, onLoading: (String) -> Unit, onError: (String) -> Unit, onGestureConsumed: (String) -> Unit) {
        // Done after saving a key goes back to where the screen was opened from.
        TokenConfigScreen(
            onNavigateBack = onGoBack,
            onComplete = onGoBack
        )
    }
}
