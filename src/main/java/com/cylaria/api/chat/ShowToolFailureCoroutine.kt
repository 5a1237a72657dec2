/*
 * Sets the response state to an Error whose localized text embeds the exception message, using an
 * empty string when the message is null. StreamResponseCoroutine invokes it on Dispatchers.Main.
 */
package com.cylaria.api.chat

import com.cylaria.R
import com.cylaria.data.model.Error

/**
 * 在 UI 线程显示工具调用失败信息。
 *
 * @param e 导致失败的异常
 */
class ShowToolFailureCoroutine(
    private val enhancedAIService: EnhancedAIService,
    private val e: Exception
) {
    suspend operator fun invoke() {
        val errorMsg = enhancedAIService.androidContext.getString(
            R.string.enhanced_process_tool_result_failed,
            e.message ?: ""
        )
        enhancedAIService.responseState.value = Error(errorMsg)
    }
}
