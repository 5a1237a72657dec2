package com.cylaria.api.chat.llmprovider

import android.content.Context
import com.cylaria.data.model.ModelOption
import com.cylaria.data.model.ProviderType
import com.cylaria.util.AppLog
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Lists the models a provider offers (its /models endpoint, per protocol) and the local model
 * files of the llama.cpp and MNN runtimes.
 */
object ModelListFetcher {

    private const val TAG = "ModelListFetcher"

    /** The API base of an endpoint setting: the chat path, if present, is removed. */
    fun apiBase(apiEndpoint: String): String {
        var e = apiEndpoint.trim().trimEnd('/')
        for (suffix in listOf("/chat/completions", "/completions", "/responses", "/messages")) {
            if (e.endsWith(suffix)) { e = e.removeSuffix(suffix); break }
        }
        return e
    }

    suspend fun getModelsList(
        context: Context,
        apiKey: String,
        apiEndpoint: String,
        provider: ProviderType
    ): Result<List<ModelOption>> = withContext(Dispatchers.IO) {
        try {
            val base = apiBase(apiEndpoint)
            val request = when (provider) {
                ProviderType.GOOGLE, ProviderType.GEMINI_GENERIC -> {
                    val b = if (base.contains("/v1")) base.substringBefore("/models") else "$base/v1beta"
                    Request.Builder().url("$b/models").header("x-goog-api-key", apiKey)
                }
                ProviderType.ANTHROPIC, ProviderType.ANTHROPIC_GENERIC -> {
                    val b = if (base.endsWith("/v1")) base else "$base/v1"
                    Request.Builder().url("$b/models").header("x-api-key", apiKey).header("anthropic-version", "2023-06-01")
                }
                else -> Request.Builder().url("$base/models").header("Authorization", "Bearer $apiKey")
            }.get().build()
            SharedHttpClient.getInstance().newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    return@withContext Result.failure(IOException("HTTP ${response.code}: $text"))
                }
                Result.success(parseModels(text))
            }
        } catch (e: Exception) {
            AppLog.errorWithThrowable(TAG, "model list failed", e)
            Result.failure(e)
        }
    }

    /** OpenAI/Anthropic "data":[{id}] or Gemini "models":[{name:"models/x", displayName}]. */
    fun parseModels(json: String): List<ModelOption> {
        val root = JsonParser.parseString(json).asJsonObject
        val list = root.getAsJsonArray("data") ?: root.getAsJsonArray("models") ?: return emptyList()
        return list.mapNotNull { el ->
            val o = el.asJsonObject
            val id = (o["id"] ?: o["name"])?.asString?.removePrefix("models/") ?: return@mapNotNull null
            val name = (o["display_name"] ?: o["displayName"])?.asString ?: id
            ModelOption(id, name)
        }.sortedBy { it.id }
    }

    fun isLlamaModelFile(file: File): Boolean = file.isFile && file.name.lowercase().endsWith(".gguf")

    /** An MNN model is a folder holding its config.json and a .mnn weight file. */
    fun isMnnModelFile(file: File): Boolean =
        file.isDirectory && File(file, "config.json").exists() && (file.listFiles()?.any { it.name.endsWith(".mnn") } == true)

    suspend fun getLlamaLocalModels(context: Context): Result<List<ModelOption>> = withContext(Dispatchers.IO) {
        runCatching {
            val dir = LlamaProvider.modelsDir.apply { mkdirs() }
            (dir.listFiles(LocalModelFilter(0)) ?: emptyArray()).map { ModelOption(it.name, it.nameWithoutExtension) }.sortedBy { it.id }
        }
    }

    suspend fun getMnnLocalModels(context: Context): Result<List<ModelOption>> = withContext(Dispatchers.IO) {
        runCatching {
            val dir = MNNProvider.modelsDir(context).apply { mkdirs() }
            (dir.listFiles(LocalModelFilter(1)) ?: emptyArray()).map { ModelOption(it.name, it.name) }.sortedBy { it.id }
        }
    }
}
