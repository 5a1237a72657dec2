/*
 * Registers the tool handler's default tools. runCatching catches any Throwable, so a failure is
 * only logged and never reaches the caller.
 */
package com.cylaria.api.chat

import com.cylaria.util.AppLog

/**
 * 注册默认工具；失败时仅记录日志。
 */
class RegisterDefaultToolCoroutine(private val enhancedAIService: EnhancedAIService) {

    suspend operator fun invoke() {
        runCatching {
            enhancedAIService.toolHandler.registerDefaultTools()
        }.onFailure { throwable ->
            AppLog.errorWithThrowable("EnhancedAIService", "registerdefaulttoolfailed", throwable)
        }
    }
}
