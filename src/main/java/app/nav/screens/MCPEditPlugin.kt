package app.nav.screens

import androidx.compose.runtime.Composable
import app.nav.PackagesItem
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import com.cylaria.R
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.McpPluginFormScreen

/**
 * Data class, so two edit screens for equal issues compare equal. Back leads to MCPManage, and the
 * title is shared with MCPPublish.
 */
data class MCPEditPlugin(
    val editingIssue: GitHubIssue
) : MeasuredBlock(
    parentScreen = MCPManage,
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
        onGestureConsumed: UnaryFunction<Pair<Float, Float>>,
    ) {
        // Same form as MCPPublish; passing editingIssue is the only difference.
        McpPluginFormScreen(onGoBack = onGoBack, editingIssue = editingIssue)
    }
}
