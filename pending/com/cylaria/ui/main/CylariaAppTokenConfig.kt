package com.cylaria.ui.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.nav.NavItem
import app.nav.screens.ResourceLabel
import app.nav.screens.TokenConfig
import com.cylaria.data.mcp.McpRepository

// Parts of CylariaApp.kt that come back into it once what they call is in the build: the MCP
// start-up (com.cylaria.data.mcp.McpRepository) inside CylariaApp after the network monitor,
// and navigateToTokenConfig with the TokenConfig route.
/*
   val mcpRepository: McpRepository = remember { McpRepository(context) }
   LaunchedEffect(Unit) {
      // Started inside the effect's scope, so initialization is cancelled if CylariaApp leaves the
      // composition.
      launch {
         // Loads the MCP setup on Dispatchers.IO in the background
         mcpRepository.initialize()
      }
   }
*/

fun navigateToTokenConfig(
   backStack: SnapshotStateList<ResourceLabel>,
   currentRoute: MutableState<ResourceLabel>,
   canGoBack: MutableState<Boolean>,
   currentRouteNavItem: MutableState<NavItem>
) {
   // Never clears the stack; the usual parent and token root rules decide what gets pushed.
   navigateTo(backStack, currentRoute, canGoBack, currentRouteNavItem, TokenConfig, false)
}
