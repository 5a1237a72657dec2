package com.cylaria.data.repository

import app.support.categoryOf
import com.cylaria.data.model.Memory
import io.objectbox.Box

/** The memories of [repository] whose folder is the category [category]. */
fun FilterMemoriesByFolderLambda(category: String, repository: MemoryRepository): List<Memory> =
    repository.memoryBox.all.filter { categoryOf(it.folder) == category }

/** Gives [memory] an embedding of the current model in place of its old one and stores it. */
suspend fun UpgradeEmbeddingLambda(memory: Memory, repository: MemoryRepository) {
    memory.embedding = null
    repository.updateEmbedding(memory)
}

/** The stored objects of [ids], in their order; null where no object has that id. */
fun <T : Any> Box<T>.findByIds(ids: List<Long>): List<T?> = ids.map { get(it) }

/** Every stored object of the box. */
fun <T : Any> Box<T>.loadAll(): List<T> = all
