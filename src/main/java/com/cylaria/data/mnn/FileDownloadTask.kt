package com.cylaria.data.mnn

import kotlinx.serialization.Serializable

/** One file of a model download: its path in the repository and its full size. */
@Serializable
data class FileDownloadTask(
    val fileName: String,
    val fileSize: Long,
)
