/*
 * Asks the service's backend for an alternative to path under intent, using the service's own
 * config, and returns that string unchanged.
 */
package com.cylaria.core.tools.defaultTool.standard

import com.cylaria.api.chat.EnhancedAIService

/**
 * Delegates to [enhancedService]'s backend with [path] and [intent].
 */
internal class ResolveAltLambda(
    private val enhancedService: EnhancedAIService,
    private val path: String,
    private val intent: String,
) {
    suspend operator fun invoke(): String {
        return enhancedService.backend.resolveAlternative(path, intent, enhancedService.config)
    }
}
