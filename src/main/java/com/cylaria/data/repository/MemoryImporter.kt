/*
 * Decodes a memory import payload from JSON and writes it to the repository's memory box in two
 * passes. The first pass looks up each memory by uuid and, depending on the strategy, skips it,
 * overwrites its fields and tags, or creates a new one, keeping the resulting memory for each
 * uuid. The second pass adds links between memories recorded in that map and skips duplicates. It
 * returns counts of new, updated, skipped and linked items, and any exception is logged and
 * rethrown.
 */
package com.cylaria.data.repository

import com.cylaria.data.model.ImportStrategy
import com.cylaria.data.model.Memory
import com.cylaria.data.model.MemoryImportPayload
import com.cylaria.data.model.MemoryImportResult
import com.cylaria.data.model.MemoryLink
import com.cylaria.data.model.Memory_
import com.cylaria.util.AppLog
import kotlinx.serialization.json.Json
import java.util.Date

/**
 * Import memories from JSON
 */
class MemoryImporter(private val jsonString: String, private val repository: MemoryRepository, private val strategy: ImportStrategy) {
  /**
   * Import memories from JSON
   */
  suspend fun importMemories(): MemoryImportResult {
    return try {
      val json = Json { ignoreUnknownKeys = true }
      val payload = json.decodeFromString<MemoryImportPayload>(jsonString)

      var newCount = 0
      var updatedCount = 0
      var skippedCount = 0
      var linkCount = 0

      // First pass: import memories
      val uuidToMemory = mutableMapOf<String, Memory>()
      for (payload in payload.memories) {
        val existing =
          repository.memoryBox
            .query(Memory_.uuid.equal(payload.uuid))
            .build()
            .findFirst()

        when {
          existing != null && strategy == ImportStrategy.SKIP -> {
            skippedCount++
            uuidToMemory[payload.uuid] = existing
          }

          existing != null && strategy == ImportStrategy.UPDATE -> {
            existing.title = payload.title
            existing.content = payload.content
            existing.summary = payload.summary
            existing.category = payload.category
            existing.source = payload.source
            existing.keywords = payload.keywords
            existing.importance = payload.importance
            existing.updatedAt = Date()
            repository.memoryBox.put(existing)
            updatedCount++
            uuidToMemory[payload.uuid] = existing
            repository.applyTags(existing, payload.tags)
          }

          else -> {
            // This branch runs when no stored memory has the uuid or the strategy is neither SKIP
            // nor UPDATE; forceNew is true only for CREATE_NEW.
            val newMemory = repository.createMemory(payload = payload, forceNew = strategy == ImportStrategy.CREATE_NEW)
            newCount++
            uuidToMemory[payload.uuid] = newMemory
          }
        }
      }

      // Second pass: import links
      for (linkPayload in payload.links) {
        // Link endpoints resolve only through uuidToMemory, so a link naming a uuid absent from
        // this payload's memories is dropped without counting.
        val source = uuidToMemory[linkPayload.source]
        val target = uuidToMemory[linkPayload.target]

        if (source != null && target != null) {
          val existingLink =
            source.links.find { link ->
              val linkTarget = link.target.target
              // A link is a duplicate when it points at the same target id with the same type;
              // description and weight are not compared.
              linkTarget != null && linkTarget.id == target.id && link.type == linkPayload.type
            }

          if (existingLink == null) {
            val newLink =
              MemoryLink(
                type = linkPayload.type,
                description = linkPayload.description,
                weight = linkPayload.weight
              )
            newLink.source.target = source
            newLink.target.target = target
            source.links.add(newLink)
            // The source memory is put again after each new link, so a memory gaining three links
            // is saved three times.
            repository.memoryBox.put(source)
            linkCount++
          }
        }
      }

      AppLog.debug("MemoryRepo", "Import completed: $newCount new, $updatedCount updated, $skippedCount skipped, $linkCount links")
      MemoryImportResult(newCount, updatedCount, skippedCount, linkCount)
    } catch (e: Exception) {
      AppLog.errorWithThrowable("MemoryRepo", "Failed to import memories", e)
      throw e
    }
  }

    companion object {
        /** The import's JSON: unknown keys are skipped. */
        fun configureJson(builder: kotlinx.serialization.json.JsonBuilder) {
            builder.ignoreUnknownKeys = true
        }
    }
}
