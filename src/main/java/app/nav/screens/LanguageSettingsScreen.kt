/*
 * Declares the language settings page as a singleton route with SettingsScreen.instance as its
 * parent and the settings icon. Its render draws SettingsScreens.languageSettings and wires
 * onGoBack to the page's back click.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.SettingsScreens

/** 语言设置 → [com.cylaria.ui.features.settings.screens.SettingsScreens.languageSettings] */
internal object LanguageSettingsScreen : ResourceLabel(
    labelResId = R.string.screen_title_language_settings,
    parent = SettingsScreen.instance,
    icon = SettingsItem.INSTANCE,
) {
    /**
     * Of all the render inputs, only onGoBack is handed on, as the page's back action.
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
    ) = SettingsScreens.languageSettings(onBackClick = onGoBack)

    /**
     * Because the object is the only instance, any value of this type counts as equal.
     */
    override fun equals(other: Any?): Boolean = this === other || other is LanguageSettingsScreen

    /**
     * A fixed hash keeps hashCode consistent with that equality.
     */
    override fun hashCode(): Int = -1314942392

    /**
     * Returns a bare name with no fields, since the object holds no per-instance data.
     */
    override fun toString(): String = "LanguageSettings"
}
