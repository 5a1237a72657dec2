package com.cylaria.ui.main

import com.cylaria.data.mcp.McpRepository

// Parts of CylariaApp.kt that come back into it once what they call is in the build: the MCP
// start-up (com.cylaria.data.mcp.McpRepository) inside CylariaApp after the network monitor.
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
