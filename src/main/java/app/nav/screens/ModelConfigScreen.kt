package app.nav.screens

import androidx.compose.runtime.Composable
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.chat.components.ConstantDispatcher
import com.cylaria.ui.features.settings.screens.ModelConfig
import callbacks.a_2
import callbacks.k_2
import t4.x_2

/** Model Config Screen */
class ModelConfigScreen private constructor() : ResourceLabel(SettingsScreen.instance, SettingsItem, R.string.screen_title_model_config) {

    /**
     * Sole instance; the constructor is private.
     */
    companion object {
        val INSTANCE = ModelConfigScreen()
    }

    /**
     * Equality by type alone, matching the constant hashCode.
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
        navController: x_2,
        navigateTo: k_2,
        updateNavItem: k_2,
        onGoBack: a_2,
        navTrigger: Boolean,
        onLoading: k_2,
        onError: k_2,
        onGestureConsumed: k_2,
    ) {
        // Both actions wrap the same navigateTo in ConstantDispatcher, told apart only by the
        // fixed 28 and 29; swapping them would swap the actions.
        ModelConfig(
            onNavigateBack = onGoBack,
            onNavigateToAgents = ConstantDispatcher(
                28, navigateTo,
            ),
            onStartAiAgentChat = ConstantDispatcher(
                29, navigateTo,
            ),
        )
    }
}
