/*
 * Exposes the MNN model download page as one navigation screen labelled from
 * SettingsScreen.instance, SettingsItem.INSTANCE and a string resource. Any two
 * MnnModelDownloadScreen values are equal, and render shows MnnModelDownload with only onGoBack
 * wired to its back navigation.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.MnnModelDownload

/** MNN model download screen. */
class MnnModelDownloadScreen private constructor() :
    ResourceLabel(SettingsScreen.instance, SettingsItem.INSTANCE, R.string.screen_title_mnn_model_download) {

    companion object {
        @JvmField
        val INSTANCE = MnnModelDownloadScreen()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is MnnModelDownloadScreen
    }

    /**
     * A constant hash keeps hashCode consistent with equals, since every instance of this class
     * compares equal.
     */
    override fun hashCode(): Int = -1620076655

    override fun toString(): String = "MnnModelDownload"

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
        MnnModelDownload(onNavigateBack = onGoBack)
    }
}
