package io.objectbox.relation

import java.io.Serializable

/**
 * STAND-IN for ObjectBox's ToMany (see [io.objectbox.BoxStore]): a to-many relation of an entity,
 * a list of the target objects. Putting the owner stores the targets that are not stored yet.
 */
class ToMany<TARGET : Any>(val entity: Any?, val relationInfo: Any?) : ArrayList<TARGET>(), Serializable {

    /** Resolves the relation; the stand-in holds its targets already. */
    fun reset() {}

    fun hasA(predicate: (TARGET) -> Boolean): Boolean = any(predicate)

    fun getById(id: Long): TARGET? = firstOrNull { io.objectbox.BoxStore.idOf(it) == id }

    fun removeById(id: Long): TARGET? = getById(id)?.also { remove(it) }

    fun applyChangesToDb() {}
}
