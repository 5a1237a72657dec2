package com.cylaria.data.mnn

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable
internal data class MsResponseData(
    val Files: List<MsFile>? = null,
) {
    // Used by the serializer: a field whose bit is missing from seen1 takes its default.
    internal constructor(seen1: Int, Files: List<MsFile>?) : this(
        if ((seen1 and 1) == 0) null else Files,
    )

    /**
     * The array is indexed by element position, and slot 0 holds the Files list serializer. With
     * PUBLICATION, concurrent first reads may each build one, but only the first stored is kept.
     */
    companion object {
        // Serializers of the collection properties, created on first use.
        internal val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(MsFile.serializer()) },
        )
    }
}
