package registry

import java.io.File
import java.util.concurrent.ConcurrentHashMap

/** The registry of the skills installed in one store folder; one instance per folder. */
class SkillRegistry private constructor(val store: File) {

    /** Makes or returns the registry of a store folder. */
    class Factory {
        private val registries = ConcurrentHashMap<File, SkillRegistry>()

        fun getInstance(store: File): SkillRegistry = registries.getOrPut(store) { SkillRegistry(store) }
    }

    companion object {
        @JvmField
        val factory = Factory()
    }
}
