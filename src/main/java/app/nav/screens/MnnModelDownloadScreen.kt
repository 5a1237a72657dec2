package app.nav.screens

import androidx.compose.runtime.Composable
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.MnnModelDownload
import callbacks.a_2
import callbacks.k_2
import t4.x_2

/** MNN model download screen. */
class MnnModelDownloadScreen private constructor() :
    ResourceLabel(SettingsScreen.instance, SettingsItem, R.string.screen_title_mnn_model_download) {

    /**
     * Sole instance, since the constructor is private.
     */
    companion object {
        val INSTANCE = MnnModelDownloadScreen()
    }

    /**
     * Type-only equality; the constant hashCode below keeps the equals contract.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is MnnModelDownloadScreen
    }

    override fun hashCode(): Int = -1620076655

    override fun toString(): String = "MnnModelDownload"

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
        // Only onGoBack is forwarded; navigation and loading callbacks go unused.
        MnnModelDownload(onNavigateBack = onGoBack)
    }
}
