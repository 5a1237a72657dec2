/*
 * Writes Pair(inputTokens, outputTokens) to tokenUsageState, replacing the previous value.
 * StreamResponseCoroutine calls it from its sendMessage token callback.
 */
package com.cylaria.api.chat

import kotlin.Pair

/**
 * 更新 Token 使用状态：记录第一个与第三个计数。
 */
class UpdateProgressCoroutine(private val enhancedAIService: EnhancedAIService) {
    suspend operator fun invoke(inputTokens: Int, cachedTokens: Int, outputTokens: Int) {
        enhancedAIService.tokenUsageState.value = Pair(inputTokens, outputTokens)
    }
}
