package app.nav.screens

import androidx.compose.runtime.Composable
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.WaifuModeSettings
import callbacks.a_2
import callbacks.k_2
import t4.x_2

/** Waifu Mode Settings Screen */
class WaifuModeSettingsScreen private constructor() : ResourceLabel(SettingsScreen.instance, SettingsItem, R.string.screen_title_waifu_mode_settings) {

    /**
     * Sole instance; the constructor is private.
     */
    companion object {
        val INSTANCE = WaifuModeSettingsScreen()
    }

    /**
     * Equality by type only, consistent with the constant hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is WaifuModeSettingsScreen
    }

    override fun hashCode(): Int {
        return 1971953895
    }

    override fun toString(): String {
        return "WaifuModeSettings"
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
        // navigateTo is wrapped in AgentLoop with a fixed 5 rather than passed directly; onGoBack
        // handles back navigation.
        WaifuModeSettings(
            onNavigateBack = onGoBack,
            onHandleNavigationAction = AgentLoop(5, navigateTo),
        )
    }
}
