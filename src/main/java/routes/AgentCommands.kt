package routes

import agents.ui.AgentDetail
import androidx.compose.runtime.Composable
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import t4.x_2

/**
 * Agent Commands Screen for a single agent
 */
data class AgentCommands(
    val agentId: String
) : ResourceLabel() {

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
        // agentId comes from this route instance. As a data class, two AgentCommands routes are
        // equal only when their agentId matches.
        AgentDetail(
            agentId = agentId,
            onBack = onGoBack
        )
    }
}
