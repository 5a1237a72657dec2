package com.cylaria.api.chat.llmprovider

import android.content.Context
import com.cylaria.data.model.ModelParameter
import com.cylaria.data.model.ToolDescription
import com.cylaria.util.stream.MarkdownRegexVisitor

/**
 * Interface for AI service implementations.
 */
interface AIService {
    
    /**
     * Get the provider model string that uniquely identifies this AI provider.
     * @return String identifier for the provider
     */
    fun getProviderModel(): String
    
    /**
     * Calculate an estimate of input tokens for a message and chat history.
     *
     * @param message The user message
     * @param chatHistory Previous messages in the conversation
     * @param availableTools List of available tools
     * @return Number of input tokens
     */
    suspend fun calculateInputTokens(
        message: String,
        chatHistory: List<Pair<String, String>>,
        availableTools: List<ToolDescription>? = null
    ): Int
    
    /**
     * Get the token count reported by the provider for input tokens.
     * @return Input token count
     */
    fun getInputTokenCount(): Int
    
    /**
     * Get the token count reported by the provider for output tokens.
     * @return Output token count
     */
    fun getOutputTokenCount(): Int
    
    /**
     * Get the cached token count reported by the provider.
     * @return Cached input token count
     */
    fun getCachedInputTokenCount(): Int
    
    /**
     * Reset all token counts for a new chat.
     */
    fun resetTokenCounts()
    
    /**
     * Send a message to the AI and get a response.
     * @param context Context for file operations and settings
     * @param message The message to send
     * @param chatHistory Previous messages in the conversation
     * @param modelParameters Parameters to customize the model behavior
     * @param enableThinking Whether to ask the model for its reasoning
     * @param stream Whether to use streaming API response
     * @param availableTools List of tools to provide to the AI
     * @param preserveThinkInHistory Whether earlier reasoning stays in the history sent
     * @param onTokensUpdated Token counts (input, cached input, output) as they change
     * @param onNonFatalError Notices about retries that do not end the request
     * @return The response as a stream of text chunks
     */
    suspend fun sendMessage(
        context: Context,
        message: String,
        chatHistory: List<Pair<String, String>> = emptyList(),
        modelParameters: List<ModelParameter<*>> = emptyList(),
        enableThinking: Boolean = false,
        stream: Boolean = true,
        availableTools: List<ToolDescription>? = null,
        preserveThinkInHistory: Boolean = false,
        onTokensUpdated: suspend (Int, Int, Int) -> Unit = { _, _, _ -> },
        onNonFatalError: suspend (String) -> Unit = { _ -> }
    ): MarkdownRegexVisitor<String>
    
    /**
     * Request cancellation for any in-flight [sendMessage] call.
     */
    fun cancelStreaming()
    
    /**
     * Get a list of available models from the provider API.
     * @param context Context for settings access
     * @return The list of models
     */
    suspend fun getModelsList(context: Context): Result<String>
    
    /**
     * Test the connection to the API service.
     * @param context Context for settings access
     * @return Connection test results
     */
    suspend fun testConnection(context: Context): Result<String>

    /**
     * Releases resources held by this service instance. Does nothing by default.
     */
    fun release() {}
}
