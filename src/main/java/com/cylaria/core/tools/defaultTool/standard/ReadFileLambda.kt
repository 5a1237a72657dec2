/*
 * Reads a file through the service's backend, passing the service's own config along with path and
 * intent, and returns the backend's string as is.
 */
package com.cylaria.core.tools.defaultTool.standard

import com.cylaria.api.chat.EnhancedAIService

/**
 * Delegates to [enhancedService]'s backend with [path] and [intent].
 */
internal class ReadFileLambda(
    private val enhancedService: EnhancedAIService,
    private val path: String,
    private val intent: String,
) {
    suspend operator fun invoke(): String {
        return enhancedService.backend.readFile(path, intent, enhancedService.config)
    }
}
