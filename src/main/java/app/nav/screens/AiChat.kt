package app.nav.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.AiChatItem
import app.nav.NavItem
import app.nav.SettingsItem
import callbacks.UnaryFunction
import com.cylaria.ui.features.chat.components.ConstantDispatcher
import com.cylaria.ui.features.chat.screens.AIChatScreen
import routing.initialScreenFor

/**
 * The AI chat, the app's start screen and its token root: the token config screen opened from the
 * chat goes back to it.
 */
data object AiChat : ResourceLabel(icon = AiChatItem.INSTANCE), TokenRoot {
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
        // The settings pages the chat links to open through the settings item's route.
        val openSettings = { navigateTo(initialScreenFor(SettingsItem.INSTANCE)) }
        AIChatScreen(
            paddingValues = PaddingValues(),
            onNavigateToRoute = null,
            onNavigate = {},
            isFloatingMode = false,
            onNavigateToSettings = openSettings,
            onNavigateToModelConfig = openSettings,
            onNavigateToCharacterCards = openSettings,
            onNavigateToUserPreferences = openSettings,
            // The token config screen opens through kind 20 of ConstantDispatcher.
            onNavigateToTokenConfig = { ConstantDispatcher(20, UnaryFunction { navigateTo(it as CylariaRoute) }).invoke() },
            onToolbarHiddenChange = {},
        )
    }
}
