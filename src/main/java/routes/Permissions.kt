package routes

import androidx.compose.runtime.Composable
import app.nav.PermissionsItem
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import com.cylaria.ui.features.demo.screens.Content
import t4.x_2

/**
 * Permissions Screen
 */
data object Permissions : ResourceLabel(
    icon = PermissionsItem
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
        // onNavigateBack receives navigateTo rather than onGoBack, so the screen's back action
        // goes through the host's navigate function.
        Content(
            filename = null,
            onNavigateBack = navigateTo
        )
    }
}
