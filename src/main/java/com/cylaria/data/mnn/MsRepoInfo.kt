package com.cylaria.data.mnn

import kotlinx.serialization.Serializable

/**
 * The property names are the serial names, with the same capitals. Each has a default, so an empty
 * object decodes.
 */
@Serializable
internal data class MsRepoInfo(
    val Code: Int = 0,
    val Data: MsResponseData? = null,
    val Message: String? = null,
    val Success: Boolean = false,
) {
    // Used by the serializer: fields whose bit is missing from seen1 take their defaults.
    internal constructor(
        seen1: Int,
        Code: Int,
        Data: MsResponseData?,
        Message: String?,
        Success: Boolean,
    ) : this(
        if ((seen1 and 1) == 0) 0 else Code,
        if ((seen1 and 2) == 0) null else Data,
        if ((seen1 and 4) == 0) null else Message,
        if ((seen1 and 8) == 0) false else Success,
    )
}
