package app.nav.screens

import androidx.compose.runtime.Composable
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.MediaGenerators
import callbacks.a_2
import callbacks.k_2
import t4.x_2

/** Media Generators Screen */
class MediaGeneratorsScreen private constructor() : ResourceLabel(SettingsScreen.instance, SettingsItem, R.string.screen_title_media_generators) {

    /**
     * Single shared instance; the constructor is private.
     */
    companion object {
        val INSTANCE = MediaGeneratorsScreen()
    }

    /**
     * Type-only equality pairs with the constant hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is MediaGeneratorsScreen
    }

    override fun hashCode(): Int {
        return -1315948550
    }

    override fun toString(): String {
        // The returned name ends in Settings and does not match the class name.
        return "MediaGeneratorsSettings"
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
        // Only onGoBack is passed on.
        MediaGenerators(onNavigateBack = onGoBack)
    }
}
