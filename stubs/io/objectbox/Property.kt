package io.objectbox

import io.objectbox.query.QueryCondition

/**
 * STAND-IN for ObjectBox's Property (see [BoxStore]): one property of an entity, read through
 * [getter], to build query conditions on.
 */
class Property<ENTITY>(val name: String, val getter: (ENTITY) -> Any?) {

    fun equal(value: String): QueryCondition<ENTITY> = QueryCondition { getter(it) == value }

    fun equal(value: Long): QueryCondition<ENTITY> = QueryCondition { (getter(it) as? Number)?.toLong() == value }

    fun contains(value: String): QueryCondition<ENTITY> =
        QueryCondition { (getter(it) as? String)?.contains(value, ignoreCase = true) == true }

    fun startsWith(value: String): QueryCondition<ENTITY> =
        QueryCondition { (getter(it) as? String)?.startsWith(value) == true }

    fun isNull(): QueryCondition<ENTITY> = QueryCondition { getter(it) == null }

    fun notNull(): QueryCondition<ENTITY> = QueryCondition { getter(it) != null }
}
