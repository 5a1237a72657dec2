/*
 * Defines the Advanced hub route, which keeps the selected tool tab as local Compose state and
 * draws the tab list, followed by a panel for the chosen tab, in one column. The list from
 * renderContent writes the selected route into that state through onNavigate and clears it through
 * onBack. The panel looks the route up in advancedTabs and shows the matching tool. Panels either
 * close by setting the state back to null or leave the hub through the host's navigateTo. An
 * initialTabRoute given at construction opens that tab when the screen is first composed.
 */
package routes

import advanced.advancedTabs
import advanced.renderContent
import agents.ui.AgentPickerDialog
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.nav.AccessibilityRoute
import app.nav.AdvancedItem
import app.nav.NavItem
import app.nav.screens.CylariaRoute
import app.nav.screens.ResourceLabel
import com.cylaria.R
import com.cylaria.terminal.TerminalManager
import com.cylaria.ui.features.memory.screens.AgentsPanel
import com.cylaria.ui.features.packages.screens.McpPluginScreen
import console.rememberTerminalState
import console.showTerminalEnv
import androidx.navigation.NavController

/**
 * Advanced Screen - Hub for developer tools and advanced configurations
 */
data class Advanced(
    private val initialTabRoute: String? = null
) : ResourceLabel(
    icon = AdvancedItem.INSTANCE,
    labelResId = R.string.nav_advanced,
) {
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
        // This remember has no key, so initialTabRoute is read only when this call first enters
        // composition; later tab changes live only in this state.
        val activeTab = remember { mutableStateOf(initialTabRoute) }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // These close and select lambdas have no key because they touch only local state, so a
            // single instance is kept for the whole composition.
            renderContent(
                activeRoute = activeTab.value,
                onNavigate = remember { { route: String? -> activeTab.value = route } },
                onBack = remember { { activeTab.value = null } }
            )

            // A null route means no tab is open, so only the list is drawn.
            if (activeTab.value != null) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    // Only routes listed in advancedTabs open a panel
                    val tab = advancedTabs.firstOrNull { it.route == activeTab.value }
                    // A route missing from advancedTabs makes tab null, and a listed route with no
                    // branch here matches nothing, so both leave the Box empty. For example,
                    // activeTab "terminal" shows the terminal only if advancedTabs holds an entry
                    // with that exact route.
                    when (tab?.route) {
                        "token_config" -> {
                            // Back only closes the panel. Finishing token setup leaves the hub for
                            // a new McpConfigRoute. Lambdas keyed on navigateTo are rebuilt only
                            // when the host passes a different function.
                            com.cylaria.ui.features.token.TokenConfigScreen(
                                onNavigateBack = remember { { activeTab.value = null } },
                                onComplete = remember(navigateTo) {
                                    { navigateTo(McpConfigRoute()) }
                                }
                            )
                        }

                        "agent_clis" -> {
                            // Command navigation carries the chosen agent id into AgentCommands.
                            // The permissions callback drops its id and always opens the single
                            // Permissions destination.
                            AgentPickerDialog(
                                onDismiss = remember { { activeTab.value = null } },
                                onNavigateToCommands = remember(navigateTo) {
                                    { agentId: String ->
                                        navigateTo(AgentCommands(agentId))
                                    }
                                },
                                onNavigateToPermissions = remember(navigateTo) {
                                    { _: String ->
                                        navigateTo(Permissions)
                                    }
                                }
                            )
                        }

                        "terminal" -> {
                            val context = androidx.compose.ui.platform.LocalContext.current
                            // The terminal manager is looked up once each time this branch enters
                            // composition, and the same instance is reused on recomposition.
                            val terminalManagerInstance = remember {
                                TerminalManager.getInstance(context)
                            }
                            showTerminalEnv(
                                state = rememberTerminalState(
                                    terminalManagerInstance,
                                    null
                                )
                            )
                        }

                        "packages" -> {
                            // Uses the same callbacks as the standalone Packages destination: each
                            // accessibility tap builds a new AccessibilityRoute, while plugins and
                            // skills go to fixed routes.
                            McpPluginScreen(
                                onNavigateToAccessibility = remember(navigateTo) {
                                    { navigateTo(AccessibilityRoute()) }
                                },
                                onNavigateToPlugins = remember(navigateTo) {
                                    { navigateTo(PluginsRoute) }
                                },
                                onNavigateToSkills = remember(navigateTo) {
                                    { navigateTo(app.nav.screens.SkillMarket) }
                                }
                            )
                        }

                        "memory_base" -> {
                            // AgentsPanel receives no callbacks, so unlike the other panels it
                            // cannot reset activeTab itself.
                            AgentsPanel()
                        }

                    }
                }
            }
        }
    }
}
