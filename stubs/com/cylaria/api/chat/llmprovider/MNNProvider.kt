package com.cylaria.api.chat.llmprovider

/*
 * Stand-in for the MNN local provider. The MNN runtime (its JNI library) cannot be had here: the
 * models folder, model lookup and tool-name bookkeeping are real, and a chat request fails with
 * an error that names the missing runtime instead of answering.
 */

import android.content.Context
import com.cylaria.data.model.ModelParameter
import com.cylaria.data.model.ToolDescription
import com.cylaria.util.TokenCacheManager
import com.cylaria.util.stream.MarkdownRegexVisitor
import com.cylaria.util.stream.ProducerStream
import com.google.gson.JsonObject
import java.io.File
import java.io.IOException

class MNNProvider(
    private val context: Context,
    val modelName: String,
    private val forwardType: Int = 0,
    private val threadCount: Int = 4
) : AIService {

    private var tokens = TokenCacheManager()

    override fun getProviderModel(): String = "MNN:$modelName"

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
        // The offered tools become the function list the runtime would get (one entry per name).
        val toolEndpoints = LinkedHashMap<String, String>()
        val toolsJson = ArrayList<JsonObject>()
        availableTools?.forEach { ProviderAction(0, toolEndpoints, this@MNNProvider, toolsJson, true)(it.name) }
        val dir = File(modelsDir(context), modelName)
        if (!dir.exists()) throw IOException("Model not found: ${dir.absolutePath}")
        throw IOException(RUNTIME_MISSING)
    }

    override fun cancelStreaming() {}

    override suspend fun getModelsList(context: Context): Result<String> =
        ModelListFetcher.getMnnLocalModels(context).map { list -> list.joinToString("\n") { it.id } }

    override suspend fun testConnection(context: Context): Result<String> = Result.failure(IOException(RUNTIME_MISSING))

    companion object {
        const val RUNTIME_MISSING = "The MNN runtime is not part of this build."

        /** Where MNN model folders are kept: filesDir/mnn_models. */
        @JvmStatic
        fun modelsDir(context: Context): File = File(context.filesDir, "mnn_models")

        /**
         * Records a tool offered to the model under its endpoint name, as a function entry of the
         * tools list; returns whether it was new.
         */
        @JvmStatic
        fun processToolName(
            enabled: Boolean,
            endpoint: LinkedHashMap<String, String>,
            self: MNNProvider,
            toolsAccumulator: ArrayList<JsonObject>,
            toolName: String
        ): Boolean {
            if (!enabled || endpoint.containsKey(toolName)) return false
            endpoint[toolName] = self.modelName
            toolsAccumulator.add(JsonObject().apply {
                addProperty("type", "function")
                add("function", JsonObject().apply { addProperty("name", toolName) })
            })
            return true
        }
    }
}
