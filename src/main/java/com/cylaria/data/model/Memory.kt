package com.cylaria.data.model

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.exception.DbDetachedException
import io.objectbox.relation.ToMany
import java.io.Serializable
import java.util.Date
import java.util.UUID

/**
 * One memory of the memory store (a profile's ObjectBox store): a titled text in a folder, with
 * its tags, key-value properties, typed links to other memories and, for an imported document,
 * its chunks. [dbId] is the store id; [uuid] names the memory outside the store (documents
 * provider, import/export) and is also its [id] for the screens.
 */
@Entity
class Memory(
    @Id
    var dbId: Long = 0,
    var uuid: String = UUID.randomUUID().toString(),
    var title: String = "",
    var content: String = "",
    var contentType: String = "text/plain",
    var source: String? = "user",
    var credibility: Float = 0.5f,
    var importance: Float = 0.5f,
    /** Folder of the memory ("a/b"), null when uncategorized. */
    var folderPath: String? = null,
    var summary: String? = null,
    var keywords: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var isPinned: Boolean = false,
    var isDocument: Boolean = false,
    var isReadOnly: Boolean = false,
    var createdAt: Date = Date(),
    var updatedAt: Date = Date(),
    var embedding: Embedding? = null,
) : Serializable {

    @Transient
    @JvmField
    var __boxStore: BoxStore? = null

    val tags: ToMany<MemoryTag> = ToMany(this, null)
    val properties: ToMany<MemoryProperty> = ToMany(this, null)
    /** Links that start at this memory. */
    val links: ToMany<MemoryLink> = ToMany(this, null)
    val documentChunks: ToMany<DocumentChunk> = ToMany(this, null)

    /** A new memory in the folder [category] (SaveMemoryLambda names it so). */
    constructor(title: String, content: String, contentType: String, source: String?, category: String?) :
        this(title = title, content = content, contentType = contentType, source = source, folderPath = category)

    /** The uuid, the id by which screens and the provider name a memory. */
    val id: String get() = uuid

    /** The folder under its other names: the store's path and the screens' category. */
    var path: String?
        get() = folderPath
        set(value) {
            folderPath = value
        }

    var category: String?
        get() = folderPath
        set(value) {
            folderPath = value
        }

    val tagNames: List<String> get() = tags.map { it.name }

    /** The entry that only keeps a folder visible (the memory screen writes it as ".folder_placeholder"). */
    fun isFolder(): Boolean = title == ".folder_placeholder"

    /** A dot-named entry, such as a folder's placeholder, which lists and counts leave out. */
    fun isHidden(): Boolean = title.startsWith(".")

    /** Links of other memories that lead to this one; needs the memory to be in a store. */
    val backLinks: List<MemoryLink>
        get() {
            val store = __boxStore ?: throw DbDetachedException()
            return store.boxFor(MemoryLink::class.java).all.filter { it.target.targetId == dbId && dbId != 0L }
        }

    override fun toString(): String = "Memory(dbId=$dbId, uuid=$uuid, title=$title, folderPath=$folderPath)"

    /** The folder path under the name the memory search reads. */
    val folder: String? get() = folderPath

    /** The links that start at this memory. */
    val outgoingLinks: ToMany<MemoryLink> get() = links

    /** The links of other memories that lead to this one, as a relation the search can reset and walk. */
    val incomingLinks: ToMany<MemoryLink> get() = ToMany<MemoryLink>(this, null).apply { addAll(backLinks) }
}

/** An embedding vector of a memory's text. */
class Embedding(val vector: FloatArray) : Serializable {
    /** The vector under the name the memory search reads. */
    val values: FloatArray get() = vector
}

/** One chunk of an imported document memory. */
@Entity
class DocumentChunk(
    @Id
    var id: Long = 0,
    var content: String = "",
    var chunkIndex: Int = 0,
    var embedding: Embedding? = null,
) : Serializable {
    val memory: io.objectbox.relation.ToOne<Memory> = io.objectbox.relation.ToOne(this, null)
}
