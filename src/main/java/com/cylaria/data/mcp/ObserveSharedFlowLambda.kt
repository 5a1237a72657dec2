package com.cylaria.data.mcp

// Collects the local server's shared flow for as long as the caller's scope lives.
suspend fun McpRepository.observeSharedFlow() {
    // Each emission is passed to registerDependency before the next one is collected.
    localServer.sharedConfig.collect { configs ->
        registerDependency(configs)
    }
}
