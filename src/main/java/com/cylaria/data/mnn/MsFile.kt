package com.cylaria.data.mnn

import kotlinx.serialization.Serializable

/** One file of a ModelScope model repository, as its file listing gives it. */
@Serializable
internal data class MsFile(
    val Name: String = "",
    val Path: String = "",
    val Type: String = "blob",
    val Size: Long = 0L,
    val Sha256: String? = null,
)
