package com.cylaria.util

import java.io.File
import java.util.UUID

/**
 * The media pool (logged as MediaPoolManager): audio and video attached to chats are copied under
 * baseDir/media_pool and referred to by id; the 12 most recent ids are kept in the index, older
 * files are deleted.
 */
object MediaFileHelper {
    private const val TAG = "MediaPoolManager"
    private const val MAX_ENTRIES = 12

    /** At most [MAX_ENTRIES] ids, the least recently used one's file deleted (BoundedPoolMap variant 1). */
    @Suppress("UNCHECKED_CAST")
    private val index = BoundedPoolMap(16, 0.75f, true, 1) as MutableMap<String, String>

    private fun poolDir(): File {
        val base = CylariaPaths.baseDir ?: throw IllegalStateException("CylariaPaths.init(context) not called")
        return File(base, "media_pool").apply { if (!exists()) mkdirs() }
    }

    private fun fileOf(id: String): File? =
        poolDir().listFiles()?.firstOrNull { it.name.substringBeforeLast('.') == id }

    /** Indexes the media files already in the pool, oldest first. */
    @Synchronized
    fun load() {
        val files = runCatching { poolDir().listFiles() }.getOrNull().orEmpty().sortedBy { it.lastModified() }
        for (file in files) index[file.name.substringBeforeLast('.')] = file.absolutePath
        AppLog.debug(TAG, "loaded ${index.size} media files")
    }

    /** Copies the file into the pool and returns its id, or "error" when it cannot. */
    @Synchronized
    fun addMedia(filePath: String, mimeType: String): String =
        try {
            val source = File(filePath)
            require(source.isFile) { "No media at $filePath" }
            val id = UUID.randomUUID().toString()
            val ext = source.extension.ifEmpty { mimeType.substringAfter('/', "bin") }
            val target = File(poolDir(), "$id.$ext")
            source.copyTo(target, overwrite = true)
            index[id] = target.absolutePath
            id
        } catch (e: Exception) {
            AppLog.errorWithThrowable(TAG, "add failed: $filePath", e)
            "error"
        }

    /** The pooled file of id, or null. */
    @Synchronized
    fun getMediaFile(id: String): File? =
        index[id]?.let(::File)?.takeIf { it.exists() } ?: runCatching { fileOf(id) }.getOrNull()

    /** Deletes the pooled file of id. */
    @JvmStatic
    fun deleteFile(id: String) {
        runCatching { fileOf(id)?.delete() }
    }

    /** Drops id from the index and deletes its file. */
    @Synchronized
    fun remove(id: String) {
        index.remove(id)
        deleteFile(id)
    }
}

/** The startup step "load the media pool" (StartupSequence) names the media pool this way. */
typealias ApiSettingsState = MediaFileHelper
