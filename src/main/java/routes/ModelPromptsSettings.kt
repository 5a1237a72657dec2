package routes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.SettingsItem
import app.nav.screens.CylariaRoute
import app.nav.screens.ModelConfigScreen
import app.nav.screens.ResourceLabel
import app.nav.screens.SettingsScreen
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.ModelPromptsSettingsScreen

/** The model settings the prompts page leads to: the model config screen. */
val ModelSettingsRoute: CylariaRoute get() = ModelConfigScreen.INSTANCE

/**
 * Model Prompts Settings Screen
 */
data object ModelPromptsSettings : ResourceLabel(
    parent = SettingsScreen.instance,
    icon = SettingsItem.INSTANCE,
    labelResId = R.string.screen_title_model_prompts_settings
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
        // Back goes straight to the host's onGoBack. Each forward lambda is keyed on navigateTo,
        // so it is rebuilt only when the host supplies a new navigate function. The placeholder
        // and agent-loop pages are not in the app, so their entries are left out.
        ModelPromptsSettingsScreen(
            onBack = onGoBack,
            onNavigateToPlaceholder = null,
            onNavigateToModelSettings = remember(navigateTo) {
                { navigateTo(ModelSettingsRoute) }
            },
            onNavigateToAgentLoop = null
        )
    }
}
