package com.cylaria.data.repository

import android.content.Context
import app.database.ObjectBoxStores
import app.support.ContentSanitizer
import app.support.normalizePath
import com.cylaria.data.model.DocumentChunk
import com.cylaria.data.model.Memory
import com.cylaria.data.model.MemoryImportResult
import com.cylaria.data.model.MemoryLink
import com.cylaria.data.model.MemoryTag
import com.cylaria.data.model.MemoryTag_
import com.cylaria.data.model.Memory_
import io.objectbox.Box
import io.objectbox.BoxStore
import java.io.File
import graph.GraphEdge
import graph.GraphNode
import graph.MemoryGraph
import android.net.Uri
import com.cylaria.ui.features.settings.screens.BackupImportReader
import com.cylaria.data.model.ImportStrategy
import com.cylaria.data.model.MemoryImportPayload
import com.cylaria.data.model.MemoryLinkPayload
import com.cylaria.data.model.MemoryPayload
import kotlinx.serialization.json.Json
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The memory store of one profile: memories with their tags, links and document chunks in the
 * profile's ObjectBox store (filesDir/objectbox for "default", filesDir/objectbox_<id> for any
 * other profile; the open stores are pooled in [ObjectBoxStores]). Folders are the memories'
 * paths; a folder with no memory yet holds a placeholder memory.
 */
class MemoryRepository(val context: Context, val profileId: String) {

    val store: BoxStore = ObjectBoxStores.stores.compute(profileId) { _, open ->
        open?.takeUnless { it.isClosed } ?: BoxStore(storeDir(context, profileId))
    }!!

    val memoryBox: Box<Memory> = store.boxFor(Memory::class.java)
    val tagBox: Box<MemoryTag> = store.boxFor(MemoryTag::class.java)
    val linkBox: Box<MemoryLink> = store.boxFor(MemoryLink::class.java)
    val chunkBox: Box<DocumentChunk> = store.boxFor(DocumentChunk::class.java)

    /** Stores [memory] as it is. */
    fun persistMemory(memory: Memory): Long = memoryBox.put(memory)

    /** Gives [memory] an embedding of its content when it has none, stores it, returns its id. */
    suspend fun updateEmbedding(memory: Memory): Long = withContext(Dispatchers.IO) {
        if (memory.embedding == null && memory.content.isNotBlank()) {
            memory.embedding = ContentSanitizer.toEmbedding(memory.content)
        }
        memoryBox.put(memory)
    }

    suspend fun saveMemory(memory: Memory): Long = SaveMemoryAction(this, memory).invoke()

    suspend fun loadAllMemories(): List<Memory> = withContext(Dispatchers.IO) { memoryBox.all }

    suspend fun getMemoryByUuid(uuid: String): Memory? = withContext(Dispatchers.IO) { findMemoryByUuid(uuid) }

    suspend fun findMemoryByDbId(dbId: Long): Memory? = withContext(Dispatchers.IO) { memoryBox.get(dbId) }

    /** The memories whose folder is exactly [folderPath] (null or blank: the uncategorized ones). */
    fun getMemoriesByFolderDirectly(folderPath: String?): List<Memory> {
        val path = normalizePath(folderPath)
        return memoryBox.all.filter { normalizePath(it.folderPath) == path }
    }

    /**
     * Memories of [folderPath] (all folders when null) that match [query]: "*" or blank matches
     * every memory; otherwise a memory matches when its title or content contains the query, or
     * its embedding is at least [threshold] similar to the query's (threshold above 0 only).
     */
    suspend fun searchMemories(query: String, folderPath: String? = null, threshold: Float = 0f): List<Memory> =
        withContext(Dispatchers.IO) {
            val inFolder = if (folderPath == null) memoryBox.all else getMemoriesByFolderDirectly(folderPath)
            if (query.isBlank() || query == "*") return@withContext inFolder
            val queryEmbedding = if (threshold > 0f) ContentSanitizer.toEmbedding(query) else null
            inFolder.filter { memory ->
                memory.title.contains(query, ignoreCase = true) ||
                    memory.content.contains(query, ignoreCase = true) ||
                    (queryEmbedding != null && memory.embedding != null &&
                        ContentSanitizer.similarity(queryEmbedding, memory.embedding!!) >= threshold)
            }
        }

    /** Every memory as a node (by uuid) and every link as an edge between its two memories. */
    suspend fun getMemoryGraph(): MemoryGraph = withContext(Dispatchers.IO) {
        val nodes = memoryBox.all.map { GraphNode(it.uuid, it.title) }
        val edges = linkBox.all.mapNotNull { link ->
            val from = link.source.target ?: return@mapNotNull null
            val to = link.target.target ?: return@mapNotNull null
            GraphEdge(link.id, from.uuid, to.uuid, link.type, link.weight)
        }
        MemoryGraph(nodes, edges)
    }

    /** The chunks of the document memory [memoryId], in stored order; empty for another memory. */
    suspend fun getDocumentChunks(memoryId: Long): List<DocumentChunk> =
        withContext(Dispatchers.IO) { memoryBox.get(memoryId)?.documentChunks?.toList() ?: emptyList() }

    suspend fun createFolder(folderPath: String): Boolean = CreateFolderAction(this, folderPath).invoke()

    suspend fun renameFolder(oldPath: String, newPath: String): Boolean =
        withContext(Dispatchers.IO) { RenameFolderAction(this@MemoryRepository, oldPath, newPath).invoke(this) }

    /** Overwrites the memory's fields and stores it (see [UpdateMemory]). */
    suspend fun updateMemoryFields(
        memory: Memory,
        title: String,
        content: String,
        contentType: String,
        source: String?,
        credibility: Float,
        importance: Float,
        folderPath: String?,
        tags: List<String>?,
    ): Memory = withContext(Dispatchers.IO) {
        UpdateMemory(memory, content, credibility, importance, this@MemoryRepository, tags, title, contentType, source, folderPath).invoke()
    }

    suspend fun addTag(memory: Memory, tagName: String): MemoryTag = AddTagToMemory(this, tagName, memory).invoke()

    suspend fun addLink(source: Memory, target: Memory, type: String, weight: Float, description: String) =
        withContext(Dispatchers.IO) { MemoryLinkAdder(source, target, type, weight, description, this@MemoryRepository).invoke(this) }

    /**
     * Deletes one memory with its links (both ways) and, for a document, its chunks and chunk
     * file. False when no memory has that id.
     */
    suspend fun deleteMemoryDirectly(dbId: Long): Boolean =
        withContext(Dispatchers.IO) { DeleteMemoryData(this@MemoryRepository, dbId).invoke() }

    suspend fun deleteMemoriesByUuids(uuids: Set<String>): Int = withContext(Dispatchers.IO) {
        memoryBox.all.filter { it.uuid in uuids }.count { deleteMemoryDirectly(it.dbId) }
    }

    /**
     * The memories as the backup's JSON ([MemoryImportPayload]): each memory with its uuid, texts,
     * folder (category), importance and tag names, then every link by the uuids of its ends.
     */
    suspend fun exportMemoriesJson(): String = withContext(Dispatchers.IO) {
        val memories = memoryBox.all
        val payload = MemoryImportPayload(
            memories = memories.map { memory ->
                MemoryPayload(
                    uuid = memory.uuid, title = memory.title, content = memory.content, summary = memory.summary,
                    category = memory.folderPath, source = memory.source, keywords = memory.keywords,
                    importance = memory.importance, tags = memory.tagNames,
                )
            },
            links = memories.flatMap { memory ->
                memory.links.mapNotNull { link ->
                    val target = link.target.target ?: return@mapNotNull null
                    MemoryLinkPayload(memory.uuid, target.uuid, link.type, link.description, link.weight)
                }
            },
        )
        Json { prettyPrint = true }.encodeToString(MemoryImportPayload.serializer(), payload)
    }

    /** Imports a backup written by [exportMemoriesJson]; a memory whose uuid is stored already is skipped. */
    suspend fun loadMemories(json: String): MemoryImportResult = withContext(Dispatchers.IO) {
        MemoryImporter(json, this@MemoryRepository, ImportStrategy.SKIP).importMemories()
    }

    /** Imports the backup file at [uri], treating memories already stored as [strategy] says. */
    suspend fun importMemories(uri: Uri, strategy: ImportStrategy): MemoryImportResult =
        BackupImportReader(context, uri, this, strategy).run()

    /** Stores a memory of a backup with its tags; [forceNew] gives it a fresh uuid instead of the backup's. */
    suspend fun createMemory(payload: MemoryPayload, forceNew: Boolean): Memory {
        val memory = Memory(
            title = payload.title,
            content = payload.content,
            source = payload.source,
            importance = payload.importance,
            folderPath = payload.category,
            summary = payload.summary,
            keywords = payload.keywords,
        )
        if (!forceNew) memory.uuid = payload.uuid
        memoryBox.put(memory)
        applyTags(memory, payload.tags)
        return memory
    }

    /** Makes [tagNames] the tags of [memory], reusing stored tags of the same name. */
    suspend fun applyTags(memory: Memory, tagNames: List<String>) {
        memory.tags.removeAll { it.name !in tagNames }
        memoryBox.put(memory)
        tagNames.forEach { addTag(memory, it) }
    }

    companion object {
        fun storeDir(context: Context, profileId: String): File =
            File(context.filesDir, if (profileId == "default") "objectbox" else "objectbox_$profileId")
    }
}

