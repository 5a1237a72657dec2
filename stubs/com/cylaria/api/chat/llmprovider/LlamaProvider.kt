package com.cylaria.api.chat.llmprovider

/*
 * Stand-in for the llama.cpp (GGUF) local provider. Its native runtime (com.dordevex.gguf_lib and
 * libllama) cannot be had here: the models folder and model lookup are real, and a chat request
 * fails with an error that names the missing runtime instead of answering.
 */

import android.content.Context
import com.cylaria.core.application.CylariaApplication
import com.cylaria.data.model.ModelParameter
import com.cylaria.data.model.ToolDescription
import com.cylaria.util.TokenCacheManager
import com.cylaria.util.stream.MarkdownRegexVisitor
import com.cylaria.util.stream.ProducerStream
import java.io.File
import java.io.IOException

class LlamaProvider(
    private val context: Context,
    val modelName: String,
    private val threadCount: Int = 4,
    private val contextSize: Int = 4096
) : AIService {

    private var tokens = TokenCacheManager()

    /** The GGUF file of [modelName] in the models folder. */
    fun modelFile(): File = File(modelsDir, modelName)

    override fun getProviderModel(): String = "LLAMA_CPP:$modelName"

    override suspend fun calculateInputTokens(
        message: String,
        chatHistory: List<Pair<String, String>>,
        availableTools: List<ToolDescription>?
    ): Int = TokenCacheManager().computeCachedTokenCount(message, null, chatHistory)

    override fun getInputTokenCount(): Int = tokens.promptTokens
    override fun getOutputTokenCount(): Int = tokens.outputTokens
    override fun getCachedInputTokenCount(): Int = tokens.cachedTokens
    override fun resetTokenCounts() { tokens = TokenCacheManager() }

    override suspend fun sendMessage(
        context: Context,
        message: String,
        chatHistory: List<Pair<String, String>>,
        modelParameters: List<ModelParameter<*>>,
        enableThinking: Boolean,
        stream: Boolean,
        availableTools: List<ToolDescription>?,
        preserveThinkInHistory: Boolean,
        onTokensUpdated: suspend (Int, Int, Int) -> Unit,
        onNonFatalError: suspend (String) -> Unit
    ): MarkdownRegexVisitor<String> = ProducerStream {
        tokens.computeCachedTokenCount(message, null, chatHistory)
        onTokensUpdated(tokens.promptTokens, tokens.cachedTokens, tokens.outputTokens)
        if (!modelFile().exists()) throw IOException("Model file not found: ${modelFile().absolutePath}")
        throw IOException(RUNTIME_MISSING)
    }

    override fun cancelStreaming() {}

    override suspend fun getModelsList(context: Context): Result<String> =
        ModelListFetcher.getLlamaLocalModels(context).map { list -> list.joinToString("\n") { it.id } }

    override suspend fun testConnection(context: Context): Result<String> = Result.failure(IOException(RUNTIME_MISSING))

    companion object {
        const val RUNTIME_MISSING = "The llama.cpp runtime is not part of this build."

        /** Where GGUF models are kept: filesDir/models. */
        @JvmStatic
        val modelsDir: File
            get() = File(CylariaApplication.instance.filesDir, "models")
    }
}
