/*
 * Callable wrapper whose suspend invoke stops the given OpenAI provider's media player.
 */
package com.cylaria.api.voice

import kotlinx.coroutines.CoroutineScope

// 异步release method
class ReleaseSuspendLambda(private val voiceProvider: OpenAIVoiceProvider) {
    suspend operator fun invoke(scope: CoroutineScope) {
        voiceProvider.stopMediaPlayer()
    }
}
