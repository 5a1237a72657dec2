package app.nav.screens

import androidx.compose.runtime.Composable
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.functionalConfigContent
import t4.x_2

data object FunctionalConfig : ResourceLabel(
    parentScreen = SettingsScreen,
    iconDesc = SettingsItem,
    title = R.string.screen_title_functional_config
) {
    @Composable
    override fun render(
        navController: x_2,
        navigateTo: ScreenNav,
        updateNavItem: NavItemUpdater,
        onGoBack: () -> Unit,
        isNavReady: Boolean,
        onLoading: LoadingCallback,
        onError: ErrorCallback,
        onGestureConsumed: GestureCallback
    ) {
        // The second callback goes to Route.CustomStopToken, which sits outside Route.SettingsTab,
        // unlike the skill routes.
        functionalConfigContent(onGoBack, { navigateTo(Route.CustomStopToken) })
    }
}
