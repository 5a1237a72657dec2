/*
 * Sets the service's response state to Receiving with a localized message. StreamResponseCoroutine
 * invokes it on Dispatchers.Main, but only outside sub-tasks.
 */
package com.cylaria.api.chat

import com.cylaria.R
import com.cylaria.data.model.Receiving

/**
 * 设置接收响应状态。
 */
class SetReceivingStateCoroutine(private val enhancedAIService: EnhancedAIService) {
    suspend operator fun invoke() {
        val message = enhancedAIService.androidContext.getString(R.string.enhanced_receiving_response)
        enhancedAIService.responseState.value = Receiving(message)
    }
}
