/*
 * Defines the agent personality settings destination as a singleton child of the settings screen.
 * It uses the settings icon and takes its title from a string resource.
 */
package routes

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.SettingsItem
import app.nav.screens.CylariaRoute
import app.nav.screens.ResourceLabel
import app.nav.screens.SettingsScreen
import com.cylaria.R

/**
 * Agent Personality Settings Screen
 */
data object AgentPersonalitySettings : ResourceLabel(
    parent = SettingsScreen.instance,
    icon = SettingsItem.INSTANCE,
    labelResId = R.string.agent_personality_title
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
        // The fully qualified name is needed because this object has the same simple name as the
        // screen composable; no host callbacks are passed on.
        com.cylaria.ui.features.settings.screens.AgentPersonalitySettings()
    }
}
