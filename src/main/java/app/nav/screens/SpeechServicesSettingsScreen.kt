/*
 * Declares the speech services settings page as a singleton route under SettingsScreen.instance
 * with the settings icon. Its render delegates to SettingsScreens.speechServices, passing onGoBack
 * as the back click and a lambda for the plugin state provider.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.SettingsScreens

/** 语音服务 → [com.cylaria.ui.features.settings.screens.SettingsScreens.speechServices] */
internal object SpeechServicesSettingsScreen : ResourceLabel(
    labelResId = R.string.screen_title_speech_services_settings,
    parent = SettingsScreen.instance,
    icon = SettingsItem.INSTANCE,
) {
    /**
     * The empty lambda passed as pluginStateProvider does nothing when it is called.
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
    ) = SettingsScreens.speechServices(
        onBackClick = onGoBack,
        pluginStateProvider = {},
    )

    /**
     * Only one instance exists, so being of this type is enough for equality.
     */
    override fun equals(other: Any?): Boolean = this === other || other is SpeechServicesSettingsScreen

    /**
     * A fixed hash keeps equal values hashing alike.
     */
    override fun hashCode(): Int = 835091600

    /**
     * Returns a bare name, since the object has no state to print.
     */
    override fun toString(): String = "SpeechServicesSettings"
}
