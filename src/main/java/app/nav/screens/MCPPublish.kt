package app.nav.screens

import androidx.compose.runtime.Composable
import app.nav.PackagesItem
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import com.cylaria.R
import com.cylaria.ui.features.packages.screens.McpPluginFormScreen

/**
 * Single shared instance with no state. It uses the same title and parent as MCPEditPlugin.
 */
data object MCPPublish : MeasuredBlock(
    parentScreen = MCPMarket,
    item = PackagesItem,
    titleResId = R.string.screen_title_mcp_publish
) {
    @Composable
    override fun render(
        navController: NavController,
        navigateTo: UnaryFunction<Screen?>,
        updateNavItem: UnaryFunction<BottomNavItem?>,
        onGoBack: NullaryFunction,
        enabled: Boolean,
        onLoading: UnaryFunction<String?>,
        onError: UnaryFunction<String?>,
        onGestureConsumed: UnaryFunction<Pair<Float, Float>>
    ) {
        // No editingIssue is passed, so McpPluginFormScreen uses its own default for that
        // parameter.
        McpPluginFormScreen(onGoBack = onGoBack)
    }
}
