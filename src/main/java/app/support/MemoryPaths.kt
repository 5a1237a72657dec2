package app.support

import com.cylaria.data.model.Embedding
import com.cylaria.services.OnnxEmbeddingService

/**
 * The memory store's folder path in one form: segments split on "/", blank ones dropped, each
 * trimmed, joined with "/" ("/a//b/ " becomes "a/b"). Null or a path with no segment gives null,
 * which stands for "uncategorized".
 */
fun normalizePath(path: String?): String? {
    if (path == null) return null
    val parts = path.split("/").map { it.trim() }.filter { it.isNotEmpty() }
    return if (parts.isEmpty()) null else parts.joinToString("/")
}

/** Embeddings of the memory store's texts, through the on-device embedding model. */
object ContentSanitizer {

    /** The embedding of [text], or null when the text is blank or the model is not loaded. */
    fun toEmbedding(text: String): Embedding? = OnnxEmbeddingService.embed(text)?.let { Embedding(it) }

    fun embeddingFor(text: String): Embedding? = toEmbedding(text)

    /** Cosine similarity of two embeddings. */
    fun similarity(a: Embedding, b: Embedding): Float = OnnxEmbeddingService.similarity(a.vector, b.vector)

    /** The embedding of a search keyword (another name of [toEmbedding]). */
    fun embed(text: String): Embedding? = toEmbedding(text)
}

/** The memory category a folder path names: its normalized form, null for the uncategorized. */
fun categoryOf(folderPath: String?): String? = normalizePath(folderPath)
