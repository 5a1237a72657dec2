package com.cylaria.ui.features.memory.screens

import com.cylaria.data.model.SerializerFactory
import kotlinx.serialization.KSerializer

/**
 * Folder paths that are expanded.
 */
data class FolderExpandedState(
    val expandedPaths: Set<String> = emptySet()
) {
    // Used by the serializer: bit 0 of seen tells whether expandedPaths was decoded.
    @Suppress("UNCHECKED_CAST")
    constructor(seen: Int, expandedPaths: Set<String>?) : this(
        if ((seen and 1) == 0) emptySet() else expandedPaths as Set<String>
    )

    /**
     * FolderExpandedStateSerializer reads childSerializers by index, and slot 0 serves
     * expandedPaths. PUBLICATION may run the factory more than once on concurrent first access but
     * keeps one result.
     */
    companion object {
        @JvmField
        val childSerializers: Array<Lazy<*>> = arrayOf(
            lazy(LazyThreadSafetyMode.PUBLICATION, SerializerFactory(18, 0.toByte()))
        )

        fun serializer(): KSerializer<FolderExpandedState> = FolderExpandedStateSerializer
    }
}
