package com.cylaria.services

import android.content.Context
import com.cylaria.util.AppLog
import dev.langchain4j.model.embedding.EmbeddingModel
import dev.langchain4j.model.embedding.onnx.allminilml6v2q.AllMiniLmL6V2QuantizedEmbeddingModel
import kotlin.math.sqrt

/**
 * On-device sentence embeddings for semantic memory search: the quantized all-MiniLM-L6-v2 model
 * (384 dimensions) run by ONNX Runtime. It is loaded once by [EmbeddingServiceInitializer] at
 * startup; until then [embed] answers null and callers fall back to keyword matching.
 */
object OnnxEmbeddingService {
    private const val TAG = "OnnxEmbeddingService"

    @Volatile
    private var model: EmbeddingModel? = null

    val isReady: Boolean get() = model != null

    /** Loads the model; later calls return at once. */
    @Synchronized
    fun initialize(context: Context) {
        if (model != null) return
        model = AllMiniLmL6V2QuantizedEmbeddingModel()
        AppLog.debug(TAG, "Embedding model ready (all-MiniLM-L6-v2 q, ${model!!.dimension()} dims) for ${context.packageName}")
    }

    /** The normalized embedding of [text], or null while the model is not loaded or the text is blank. */
    fun embed(text: String): FloatArray? {
        val m = model ?: return null
        if (text.isBlank()) return null
        return try {
            m.embed(text).content().vector()
        } catch (e: Exception) {
            AppLog.error(TAG, "Embedding failed", e)
            null
        }
    }

    /** Cosine similarity of two embeddings, -1..1. */
    fun similarity(a: FloatArray, b: FloatArray): Float {
        var dot = 0f
        var na = 0f
        var nb = 0f
        for (i in 0 until minOf(a.size, b.size)) {
            dot += a[i] * b[i]
            na += a[i] * a[i]
            nb += b[i] * b[i]
        }
        return if (na == 0f || nb == 0f) 0f else dot / (sqrt(na) * sqrt(nb))
    }
}
