/*
 * Registers the media generators settings page as a single navigation screen object. Its one
 * INSTANCE is labelled from SettingsScreen.instance, SettingsItem.INSTANCE and a string resource.
 * Any MediaGeneratorsScreen counts as equal to it, and render hands control to the MediaGenerators
 * composable with onGoBack as its back action.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.MediaGenerators

/** Media Generators Screen */
class MediaGeneratorsScreen private constructor() : ResourceLabel(SettingsScreen.instance, SettingsItem.INSTANCE, R.string.screen_title_media_generators) {

    companion object {
        @JvmField
        val INSTANCE = MediaGeneratorsScreen()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is MediaGeneratorsScreen
    }

    override fun hashCode(): Int {
        return -1315948550
    }

    override fun toString(): String {
        return "MediaGeneratorsSettings"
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
        MediaGenerators(onNavigateBack = onGoBack)
    }
}
