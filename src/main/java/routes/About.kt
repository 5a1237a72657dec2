package routes

import androidx.compose.runtime.Composable
import app.nav.AboutItem
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import com.cylaria.ui.features.about.screens.AboutScreen
import t4.x_2

/**
 * Renders a fixed screen and ignores every navigation callback that render receives.
 */
data object About : ResourceLabel(
    icon = AboutItem
) {
    @Composable
    override fun render(
        navController: x_2,
        navigateTo: UnaryFunction<Any?, Unit>,
        updateNavItem: UnaryFunction<Any?, Unit>,
        onGoBack: NullaryFunction<Unit>,
        canGoBack: Boolean,
        onLoading: UnaryFunction<Any?, Unit>,
        onError: UnaryFunction<Any?, Unit>,
        onGestureConsumed: UnaryFunction<Any?, Unit>
    ) {
        AboutScreen()
    }
}
