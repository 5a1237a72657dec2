package app.nav.screens

import androidx.compose.runtime.Composable
import app.nav.PackagesItem
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import com.cylaria.R
import com.cylaria.data.backup.BackupCallbackAdapter
import com.cylaria.ui.features.chat.components.ConstantDispatcher
import com.cylaria.ui.features.packages.screens.McpPluginsScreen

/**
 * Back leads to MCPMarket. Both plugin callbacks are built from the host's navigateTo with the
 * same tag.
 */
data object MCPManage : MeasuredBlock(
    parentScreen = MCPMarket,
    item = PackagesItem,
    titleResId = R.string.screen_title_mcp_manage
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
        // The trailing positional null must keep its slot: Kotlin accepts it after named arguments
        // only while those sit in their own positions.
        McpPluginsScreen(
            onGoBack = onGoBack,
            onEditPlugin = BackupCallbackAdapter(25, navigateTo),
            onDeletePlugin = ConstantDispatcher(25, navigateTo),
            null
        )
    }
}
