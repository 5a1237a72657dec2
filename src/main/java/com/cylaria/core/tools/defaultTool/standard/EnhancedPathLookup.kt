package com.cylaria.core.tools.defaultTool.standard

import com.cylaria.api.chat.EnhancedAIService

/**
 * Resolves a path for the given intent through the enhanced service's path resolver.
 */
class EnhancedPathLookup(
    private val enhancedService: EnhancedAIService,
    private val path: String,
    private val intent: String
) {
    suspend operator fun invoke(): String {
        // The service's own context is passed, so callers supply only the path and intent.
        return enhancedService.pathResolver.resolve(path, intent, enhancedService.context)
    }
}
