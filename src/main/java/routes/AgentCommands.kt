/*
 * Defines a route for one agent, named by agentId, that shows that agent's detail view and hands
 * it the host's back callback. Because this is a data class, two instances with the same agentId
 * are equal.
 */
package routes

import agents.ui.AgentDetail
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.screens.CylariaRoute
import app.nav.screens.ResourceLabel

/**
 * Agent Commands Screen for a single agent
 */
data class AgentCommands(
    val agentId: String
) : ResourceLabel() {

    @Composable
    override fun render(
        navController: NavController,
        navigateTo: (CylariaRoute) -> Unit,
        updateNavItem: (NavItem) -> Unit,
        onGoBack: () -> Unit,
        enabled: Boolean,
        onLoading: (String) -> Unit,
        onError: (String) -> Unit,
        onGestureConsumed: (String) -> Unit
    ) {
        AgentDetail(
            agentId = agentId,
            onBack = onGoBack
        )
    }
}
