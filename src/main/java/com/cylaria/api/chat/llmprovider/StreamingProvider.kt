package com.cylaria.api.chat.llmprovider

import com.cylaria.data.model.ToolDescription
import com.cylaria.util.TokenCacheManager
import okhttp3.Call
import okhttp3.Response

/**
 * What the HTTP providers share: the request in flight and its cancellation, and the token
 * counts of the last request (estimated, or as the server reported them once it does).
 */
abstract class StreamingProvider(private val providerType: String, val modelName: String) : AIService {

    @Volatile var isManuallyCancelled = false
    @Volatile var activeCall: Call? = null
    @Volatile var activeResponse: Response? = null
    var tokenCacheManager = TokenCacheManager()
        private set

    /** Input tokens reported by the server for the last request (0 until it reports them). */
    protected var reportedInputTokens = 0
    protected var reportedCachedTokens = 0

    override fun getProviderModel(): String = "$providerType:$modelName"

    override suspend fun calculateInputTokens(
        message: String,
        chatHistory: List<Pair<String, String>>,
        availableTools: List<ToolDescription>?
    ): Int = TokenCacheManager().computeCachedTokenCount(message, null, chatHistory)

    override fun getInputTokenCount(): Int = if (reportedInputTokens > 0) reportedInputTokens else tokenCacheManager.promptTokens
    override fun getOutputTokenCount(): Int = tokenCacheManager.outputTokens
    override fun getCachedInputTokenCount(): Int = if (reportedInputTokens > 0) reportedCachedTokens else tokenCacheManager.cachedTokens

    override fun resetTokenCounts() {
        tokenCacheManager = TokenCacheManager()
        reportedInputTokens = 0
        reportedCachedTokens = 0
    }

    override fun cancelStreaming() {
        isManuallyCancelled = true
        activeCall?.cancel()
        activeResponse?.close()
        activeCall = null
        activeResponse = null
    }

    override fun release() = cancelStreaming()
}
