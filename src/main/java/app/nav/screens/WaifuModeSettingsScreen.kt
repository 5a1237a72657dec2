/*
 * Hosts the waifu mode settings page as one navigation screen labelled from
 * SettingsScreen.instance, SettingsItem.INSTANCE and a string resource. render builds a StepAction
 * around navigateTo and remembers it across recompositions. It then hands WaifuModeSettings
 * onGoBack for back navigation, plus a handler that runs that StepAction.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.SettingsItem
import callbacks.UnaryFunction
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.WaifuModeSettings

/** Waifu Mode Settings Screen */
class WaifuModeSettingsScreen private constructor() : ResourceLabel(SettingsScreen.instance, SettingsItem.INSTANCE, R.string.screen_title_waifu_mode_settings) {

    companion object {
        @JvmField
        val INSTANCE = WaifuModeSettingsScreen()
    }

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
        navController: NavController,
        navigateTo: (CylariaRoute) -> Unit,
        updateNavItem: (NavItem) -> Unit,
        onGoBack: () -> Unit,
        enabled: Boolean,
        onLoading: (String) -> Unit,
        onError: (String) -> Unit,
        onGestureConsumed: (String) -> Unit,
    ) {
        // Its custom emoji entry runs StepAction's case 5, which opens CustomEmojiManagement.
        val openCustomEmoji = remember(navigateTo) { StepAction(5, UnaryFunction { navigateTo(it as CylariaRoute) }) }
        // remember is keyed on navigateTo, so a new StepAction is built only when the caller
        // supplies a different navigateTo. The UnaryFunction casts its argument to CylariaRoute,
        // so a value of any other type throws ClassCastException. The handler always invokes that
        // one remembered action.
        WaifuModeSettings(
            onNavigateBack = onGoBack,
            onHandleNavigationAction = { openCustomEmoji.invoke() },
        )
    }
}
