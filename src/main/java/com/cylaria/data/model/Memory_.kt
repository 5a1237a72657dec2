package com.cylaria.data.model

import io.objectbox.Property

/**
 * The queryable properties of [Memory] and [MemoryTag] (the property holders ObjectBox's
 * annotation processor writes for each entity).
 */
object Memory_ {
    @JvmField val title = Property<Memory>("title") { it.title }
    @JvmField val uuid = Property<Memory>("uuid") { it.uuid }
    @JvmField val folderPath = Property<Memory>("folderPath") { it.folderPath }
}

object MemoryTag_ {
    @JvmField val name = Property<MemoryTag>("name") { it.name }
}
