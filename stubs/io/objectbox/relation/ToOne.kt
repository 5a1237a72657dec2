package io.objectbox.relation

import java.io.Serializable

/**
 * STAND-IN for ObjectBox's ToOne (see [io.objectbox.BoxStore]): a to-one relation of an entity.
 * It holds the target object itself; the box that stores the owner stores a new target with it
 * and keeps [targetId] in step.
 */
class ToOne<TARGET : Any>(val entity: Any?, val relationInfo: Any?) : Serializable {

    private var targetObject: TARGET? = null

    /** Id of the target, 0 when none is set or the target is not stored yet. */
    var targetId: Long = 0
        get() = targetObject?.let { io.objectbox.BoxStore.idOf(it) } ?: field

    var target: TARGET?
        get() = targetObject
        set(value) {
            targetObject = value
            targetId = value?.let { io.objectbox.BoxStore.idOf(it) } ?: 0
        }

    fun isNull(): Boolean = targetObject == null
}
