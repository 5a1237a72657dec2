/*
 * Provides the model config page as one navigation screen object, labelled from
 * SettingsScreen.instance, SettingsItem.INSTANCE and a string resource. Its render passes only
 * onGoBack into ModelConfig.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.ModelConfig

/** Model Config Screen */
class ModelConfigScreen private constructor() : ResourceLabel(SettingsScreen.instance, SettingsItem.INSTANCE, R.string.screen_title_model_config) {

    companion object {
        @JvmField
        val INSTANCE = ModelConfigScreen()
    }

    /**
     * Equality goes by type, not identity: any ModelConfigScreen equals INSTANCE, and hashCode
     * returns a matching constant.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ModelConfigScreen
    }

    override fun hashCode(): Int {
        return 636270846
    }

    override fun toString(): String {
        return "ModelConfig"
    }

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
        // The agents and agent-chat routes are not in the app yet; the screen keeps its default
        // (no-op) actions for them.
        ModelConfig(
            onNavigateBack = onGoBack,
        )
    }
}
