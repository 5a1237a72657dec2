package io.objectbox.query

/**
 * STAND-IN for ObjectBox's QueryCondition (see [io.objectbox.BoxStore]): a test on one entity.
 */
fun interface QueryCondition<T> {
    fun matches(entity: T): Boolean

    fun and(other: QueryCondition<T>): QueryCondition<T> = QueryCondition { matches(it) && other.matches(it) }

    fun or(other: QueryCondition<T>): QueryCondition<T> = QueryCondition { matches(it) || other.matches(it) }
}
