package routes

import androidx.compose.runtime.Composable
import app.nav.SettingsItem
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import com.cylaria.R
import t4.x_2

/**
 * Agent Personality Settings Screen
 */
data object AgentPersonalitySettings : ResourceLabel(
    parentScreen = SettingsScreen,
    icon = SettingsItem,
    title = R.string.agent_personality_title
) {
    @Composable
    override fun render(
        navController: x_2,
        navigateTo: UnaryFunction<Any?, Unit>,
        updateNavItem: UnaryFunction<Any?, Unit>,
        onGoBack: NullaryFunction<Unit>,
        canGoBack: Boolean,
        onLoading: UnaryFunction<Any?, Unit>,
        onError: UnaryFunction<Any?, Unit>,
        onGestureConsumed: UnaryFunction<Any?, Unit>
    ) {
        // Fully qualified to reach the screen composable, because the bare name inside this body
        // refers to this data object.
        com.cylaria.ui.features.settings.screens.AgentPersonalitySettings()
    }
}
