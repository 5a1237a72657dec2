package com.cylaria.data.mnn

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/**
 * Decoding throws unless modelName, url, modelFolderName and totalBytes are all present. A missing
 * fileTasks becomes an empty list.
 */
@Serializable
data class PersistentDownloadState(
    val modelName: String,
    val url: String,
    val modelFolderName: String,
    val totalBytes: Long,
    val fileTasks: List<FileDownloadTask> = emptyList(),
) {
    // Used by the serializer: an optional field whose bit is missing from seen1 takes its default.
    internal constructor(
        seen1: Int,
        modelName: String,
        url: String,
        modelFolderName: String,
        totalBytes: Long,
        fileTasks: List<FileDownloadTask>?,
    ) : this(
        modelName,
        url,
        modelFolderName,
        totalBytes,
        if ((seen1 and 16) == 0) emptyList() else fileTasks!!,
    )

    /**
     * Only index 4 needs a built serializer, so slots 0-3 are null. The index must match the
     * fileTasks element position.
     */
    companion object {
        // Serializers of the collection properties, created on first use.
        internal val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null,
            null,
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(FileDownloadTask.serializer()) },
        )
    }
}
