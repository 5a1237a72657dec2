package routes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.nav.PackagesItem
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import com.cylaria.R
import com.cylaria.ui.features.packages.screens.McpPluginScreen
import t4.x_2

/**
 * Packages Screen
 */
data object Packages : ResourceLabel(
    icon = PackagesItem,
    title = R.string.plugins_title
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
        // Same screen and callbacks as the "packages" tab in Advanced, shown here as its own
        // destination. AccessibilityRoute is built anew on each tap, while PluginsRoute is a
        // single object.
        McpPluginScreen(
            onNavigateToAccessibility = remember(navigateTo) {
                { navigateTo(AccessibilityRoute()) }
            },
            onNavigateToPlugins = remember(navigateTo) {
                { navigateTo(PluginsRoute) }
            }
        )
    }
}
