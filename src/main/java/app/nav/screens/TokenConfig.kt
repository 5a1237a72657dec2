package app.nav.screens

import androidx.compose.runtime.Composable
import app.nav.TokenConfigItem
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import com.cylaria.ui.features.token.TokenConfigScreen

/**
 * No titleResId is given, so MeasuredBlock's default applies. Back leads to TokenRoot.
 */
data object TokenConfig : MeasuredBlock(
    parentScreen = TokenRoot,
    item = TokenConfigItem
) {
    @Composable
    override fun render(navController: NavController, navigateTo: UnaryFunction<Screen?>, updateNavItem: UnaryFunction<BottomNavItem?>, onGoBack: NullaryFunction, enabled: Boolean, onLoading: UnaryFunction<String?>, onError: UnaryFunction<String?>, onGestureConsumed: UnaryFunction<Pair<Float, Float>>) {
        TokenConfigScreen(
            onGoBack = onGoBack,
            onStartChat = StepAction(4, navigateTo)
        )
    }
}
