package com.cylaria.data.model

import kotlinx.serialization.Serializable

/**
 * A memory backup as [com.cylaria.data.repository.MemoryImporter] reads it and
 * MemoryRepository.exportMemoriesJson writes it: the memories, then the links between them by
 * uuid.
 */
@Serializable
data class MemoryImportPayload(
    val memories: List<MemoryPayload> = emptyList(),
    val links: List<MemoryLinkPayload> = emptyList(),
)

/** One memory of a backup; [category] is its folder path. */
@Serializable
data class MemoryPayload(
    val uuid: String,
    val title: String = "",
    val content: String = "",
    val summary: String? = null,
    val category: String? = null,
    val source: String? = "user",
    val keywords: String? = null,
    val importance: Float = 0.5f,
    val tags: List<String> = emptyList(),
)

/** A link of a backup from memory [source] to memory [target] (uuids). */
@Serializable
data class MemoryLinkPayload(
    val source: String,
    val target: String,
    val type: String = "related",
    val description: String = "",
    val weight: Float = 1.0f,
)
