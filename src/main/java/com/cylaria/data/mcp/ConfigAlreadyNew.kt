package com.cylaria.data.mcp

import com.cylaria.util.AppLog

/** Reloads the configuration and logs it. */
suspend fun McpLocalServer.configAlreadyNew(): Int {
        loadConfiguration()
        // Reached only if loading returns normally; an exception propagates to the caller.
        return AppLog.debug("MCPLocalServer", "configurationalreadynew")
    }
