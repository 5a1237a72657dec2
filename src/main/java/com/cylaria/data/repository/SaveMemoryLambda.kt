/*
 * Builds a memory from the given fields, derives its category from the folder path, and embeds its
 * content; the repository is touched only when an embedding comes back, and the scope argument
 * goes unused.
 */
package com.cylaria.data.repository

import com.cylaria.data.model.Memory
import kotlinx.coroutines.CoroutineScope
import app.support.ContentSanitizer
import support.memoryCategoryFor

/** Lambda to embed and persist a memory */
class SaveMemoryLambda(
    private val title: String,
    private val content: String,
    private val contentType: String,
    private val source: String,
    private val folderPath: String,
    private val repository: MemoryRepository,
) : suspend (CoroutineScope) -> Memory? {
    override suspend operator fun invoke(p1: CoroutineScope): Memory? {
        val memory = Memory(
            title = title,
            content = content,
            contentType = contentType,
            source = source,
            category = folderPath.memoryCategoryFor(),
        )

        // 生成嵌入向量
        val embedding = ContentSanitizer.embeddingFor(memory.content)
            ?: // 生成失败也不插入数据库
            return null

        // Attached before both repository calls so each receives the memory already carrying its
        // embedding.
        memory.embedding = embedding
        repository.updateEmbedding(memory)

        // 嵌入生成成功后才插入数据库
        repository.persistMemory(memory)
        // Returns the same instance that was persisted.
        return memory
    }
}
