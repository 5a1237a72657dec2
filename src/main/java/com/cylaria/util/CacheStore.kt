package com.cylaria.util

import android.util.Base64
import java.io.File
import java.util.UUID

/** An image held by the pool, as the base64 of its bytes and its MIME type. */
data class ImageData(val base64: String, val mimeType: String)

/**
 * The image pool (logged as ImagePoolManager): images attached to chats are copied under
 * baseDir/image_pool and referred to by id. The 20 most recently used stay in memory.
 */
object CacheStore {
    private const val TAG = "ImagePoolManager"
    private const val MAX_IN_MEMORY = 20

    /** At most [MAX_IN_MEMORY] images, least recently used dropped first (BoundedPoolMap variant 0). */
    @Suppress("UNCHECKED_CAST")
    private val memory = BoundedPoolMap(16, 0.75f, true, 0) as MutableMap<String, ImageData>

    private fun poolDir(): File {
        val base = CylariaPaths.baseDir ?: throw IllegalStateException("CylariaPaths.init(context) not called")
        return File(base, "image_pool").apply { if (!exists()) mkdirs() }
    }

    private fun mimeOf(name: String): String = when (name.substringAfterLast('.', "").lowercase()) {
        "png" -> "image/png"
        "gif" -> "image/gif"
        "webp" -> "image/webp"
        "bmp" -> "image/bmp"
        else -> "image/jpeg"
    }

    private fun fileOf(id: String): File? =
        poolDir().listFiles()?.firstOrNull { it.name.substringBeforeLast('.') == id }

    private fun read(file: File): ImageData =
        ImageData(Base64.encodeToString(file.readBytes(), Base64.NO_WRAP), mimeOf(file.name))

    /** Loads the most recently written pooled images into memory. */
    @Synchronized
    fun preloadImages() {
        val files = runCatching { poolDir().listFiles() }.getOrNull().orEmpty()
            .sortedBy { it.lastModified() }.takeLast(MAX_IN_MEMORY)
        for (file in files) {
            runCatching { memory[file.name.substringBeforeLast('.')] = read(file) }
                .onFailure { AppLog.warn(TAG, "preload failed: ${file.name}") }
        }
        AppLog.debug(TAG, "preloaded ${memory.size} images")
    }

    /** Copies the image at filePath into the pool and returns its id; throws when it cannot. */
    @Synchronized
    fun addImage(filePath: String): String {
        val source = File(filePath)
        require(source.isFile) { "No image at $filePath" }
        val id = UUID.randomUUID().toString()
        val ext = source.extension.ifEmpty { "jpg" }
        val target = File(poolDir(), "$id.$ext")
        source.copyTo(target, overwrite = true)
        memory[id] = read(target)
        return id
    }

    /** Like [addImage], but answers "error" instead of throwing. */
    fun storeIfNotExists(filePath: String): String =
        try {
            addImage(filePath)
        } catch (e: Exception) {
            AppLog.errorWithThrowable(TAG, "store failed: $filePath", e)
            "error"
        }

    /** The pooled image, from memory or else from its file; null when it is gone. */
    @Synchronized
    fun getImage(id: String): ImageData? {
        memory[id]?.let { return it }
        val file = runCatching { fileOf(id) }.getOrNull() ?: return null
        return read(file).also { memory[id] = it }
    }

    /** Drops the image from memory only; its file stays. */
    @JvmStatic
    @Synchronized
    fun evict(id: String) {
        memory.remove(id)
    }

    /** Drops the image from memory and deletes its file. */
    @Synchronized
    fun remove(id: String) {
        memory.remove(id)
        runCatching { fileOf(id)?.delete() }
    }
}
