/*
 * Holds a page of ClawHub packages with an optional cursor, and keeps a lazily built list
 * serializer that its serializer object reads.
 */
package com.cylaria.core.tools.agent

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlin.LazyThreadSafetyMode

/**
 * ClawHub response models
 */
@Serializable
data class ClawHubPackagesResponse(
    val items: List<ClawHubPackage> = emptyList(),
    val nextCursor: String? = null,
) {
    /**
     * Index 1 is null because nextCursor uses the String serializer directly. PUBLICATION mode may
     * build the list serializer more than once, but publishes only one.
     */
    companion object {
        // Lazily built element serializers, indexed by element position
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(ClawHubPackage.serializer()) },
            null,
        )
    }
}
