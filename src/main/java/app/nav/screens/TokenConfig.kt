package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.TokenConfigItem
import com.cylaria.ui.features.token.TokenConfigScreen

/**
 * No titleResId is given, so MeasuredBlock's default applies. Back leads to the AI chat, the token
 * root.
 */
data object TokenConfig : MeasuredBlock(
    parentScreen = AiChat,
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
