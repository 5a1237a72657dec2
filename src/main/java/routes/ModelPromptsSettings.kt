package routes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.nav.SettingsItem
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.ModelPromptsSettingsScreen
import t4.x_2

/**
 * Model Prompts Settings Screen
 */
data object ModelPromptsSettings : ResourceLabel(
    parentScreen = SettingsScreen,
    icon = SettingsItem,
    title = R.string.screen_title_model_prompts_settings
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
        // Back goes straight to the host's onGoBack. Each forward lambda is keyed on navigateTo,
        // so it is rebuilt only when the host supplies a new navigate function.
        ModelPromptsSettingsScreen(
            onBack = onGoBack,
            onNavigateToPlaceholder = remember(navigateTo) {
                { navigateTo(PlaceholderRoute()) }
            },
            onNavigateToModelSettings = remember(navigateTo) {
                { navigateTo(ModelSettingsRoute) }
            },
            onNavigateToAgentLoop = remember(navigateTo) {
                { navigateTo(AgentLoopRoute) }
            }
        )
    }
}
