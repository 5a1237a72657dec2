package app.nav.screens

import androidx.compose.runtime.Composable
import app.nav.PackagesItem
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import com.cylaria.R
import com.cylaria.data.backup.BackupCallbackAdapter
import com.cylaria.ui.features.chat.components.ConstantDispatcher
import com.cylaria.ui.features.packages.screens.McpScreen

/**
 * Back leads to PackagesRoute. Each callback wraps the host's navigateTo rather than the
 * NavController.
 */
data object MCPMarket : MeasuredBlock(
    parentScreen = PackagesRoute,
    item = PackagesItem,
    titleResId = R.string.screen_title_mcp_market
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
        McpScreen(
            onGoBack = onGoBack,
            onNavigateToMcpChat = ConstantDispatcher(26, navigateTo),
            onNavigateToIssueDetail = ConstantDispatcher(27, navigateTo),
            onNavigateToPluginManagement = BackupCallbackAdapter(26, navigateTo)
        )
    }
}
