package com.cylaria.data.mnn

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Only modelName and size_gb are required. tags, sources and description default to empty, so a
 * minimal entry needs just those two keys.
 */
@Serializable
data class MnnModel(
    val modelName: String,
    val size_gb: Double,
    val tags: List<String> = emptyList(),
    val sources: Map<String, String> = emptyMap(),
    val description: String = "",
) {
    // Used by the serializer: optional fields whose bit is missing from seen1 take their defaults.
    internal constructor(
        seen1: Int,
        modelName: String,
        size_gb: Double,
        tags: List<String>?,
        sources: Map<String, String>?,
        description: String?,
    ) : this(
        modelName,
        size_gb,
        if ((seen1 and 4) == 0) emptyList() else tags!!,
        if ((seen1 and 8) == 0) emptyMap() else sources!!,
        if ((seen1 and 16) == 0) "" else description!!,
    )

    /**
     * The array is indexed by element position. Slots 2 and 3 hold the tags list and sources map
     * serializers, and the rest are null. PUBLICATION keeps the first serializer stored if built
     * concurrently.
     */
    companion object {
        // Serializers of the collection properties, created on first use.
        internal val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) },
            lazy(LazyThreadSafetyMode.PUBLICATION) { MapSerializer(String.serializer(), String.serializer()) },
            null,
        )

        // The size is not read from the folder, so size_gb is 0.0. sources is empty and the
        // description is fixed to "Downloaded".
        fun fromFolder(modelName: String, tags: List<String>): MnnModel {
            return MnnModel(
                modelName = modelName,
                size_gb = 0.0,
                tags = tags,
                sources = emptyMap(),
                description = "Downloaded"
            )
        }
    }

    /**
     * Where the model is downloaded from: its first listed source, else its name as the ModelScope
     * repository id (what startModelDownload hands the download manager).
     */
    @kotlinx.serialization.Transient
    @JvmField
    val assetUrl: String = sources.values.firstOrNull() ?: modelName
}
