package io.objectbox.query

import io.objectbox.Box
import io.objectbox.Property

/**
 * STAND-IN for ObjectBox's QueryBuilder (see [io.objectbox.BoxStore]): conditions joined with
 * "and", optionally one order.
 */
class QueryBuilder<T : Any>(private val box: Box<T>) {

    private val conditions = mutableListOf<QueryCondition<T>>()
    private var order: Comparator<T>? = null

    fun and(condition: QueryCondition<T>): QueryBuilder<T> = apply { conditions += condition }

    fun equal(property: Property<T>, value: String): QueryBuilder<T> = and(property.equal(value))

    fun equal(property: Property<T>, value: Long): QueryBuilder<T> = and(property.equal(value))

    fun contains(property: Property<T>, value: String): QueryBuilder<T> = and(property.contains(value))

    @Suppress("UNCHECKED_CAST")
    fun order(property: Property<T>): QueryBuilder<T> = apply {
        order = compareBy { property.getter(it) as Comparable<Any>? }
    }

    fun build(): Query<T> = Query(box, conditions.toList(), order)
}

/** STAND-IN for ObjectBox's Query: runs its conditions over the box's objects. */
class Query<T : Any>(
    private val box: Box<T>,
    private val conditions: List<QueryCondition<T>>,
    private val order: Comparator<T>?,
) : java.io.Closeable {

    fun find(): List<T> {
        val found = box.all.filter { entity -> conditions.all { it.matches(entity) } }
        return order?.let { found.sortedWith(it) } ?: found
    }

    fun findFirst(): T? = find().firstOrNull()

    fun count(): Long = find().size.toLong()

    fun remove(): Long {
        val found = find()
        box.remove(found)
        return found.size.toLong()
    }

    override fun close() {}
}
