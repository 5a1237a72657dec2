/*
 * Declares the local model download page as a singleton route under SettingsScreen.instance,
 * labelled by R.string.llama_model_download. Rendering hands back control to ModelDownloadScreen
 * through its onBack parameter.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.ModelDownloadScreen

/** 本地模型下载 */
internal object LocalModelDownloadScreen : ResourceLabel(
    labelResId = R.string.llama_model_download,
    parent = SettingsScreen.instance,
    icon = SettingsItem.INSTANCE,
) {
    /**
     * Opens the download screen; back calls onGoBack.
     */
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
    ) = ModelDownloadScreen(onBack = onGoBack)

    /**
     * Any value of this type is the same singleton, so the type check decides equality.
     */
    override fun equals(other: Any?): Boolean = this === other || other is LocalModelDownloadScreen

    /**
     * A fixed hash keeps hashCode in line with equals.
     */
    override fun hashCode(): Int = 1253876883

    /**
     * Returns a plain name because the object has no fields.
     */
    override fun toString(): String = "LocalModelDownload"
}
