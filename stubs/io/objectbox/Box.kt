package io.objectbox

import io.objectbox.query.QueryBuilder
import io.objectbox.query.QueryCondition
import io.objectbox.relation.ToMany
import io.objectbox.relation.ToOne

/**
 * STAND-IN for ObjectBox's Box (see [BoxStore]): the stored objects of one entity class, by id.
 */
class Box<T : Any>(val store: BoxStore, val entityClass: Class<T>) {

    private val data get() = store.boxData(entityClass)

    /** Stores [entity] (a new id when its id is 0) with its unstored relation targets; returns the id. */
    fun put(entity: T): Long {
        val id = store.inLock { putOne(entity) }
        store.persist()
        return id
    }

    fun put(entities: Collection<T>) {
        store.inLock { entities.forEach { putOne(it) } }
        store.persist()
    }

    fun put(vararg entities: T) = put(entities.toList())

    private fun putOne(entity: Any): Long {
        val box = store.boxData(entity.javaClass)
        var id = BoxStore.idOf(entity)
        if (id == 0L) {
            id = ++box.lastId
            BoxStore.setId(entity, id)
        } else if (id > box.lastId) {
            box.lastId = id
        }
        box.entities[id] = entity
        store.attach(entity)
        // Targets of the entity's relations that are not stored yet are stored with it.
        for (relation in BoxStore.relations(entity)) {
            when (relation) {
                is ToOne<*> -> relation.target?.let { if (BoxStore.idOf(it) == 0L) putOne(it) }
                is ToMany<*> -> relation.forEach { if (BoxStore.idOf(it) == 0L) putOne(it) }
            }
        }
        return id
    }

    @Suppress("UNCHECKED_CAST")
    fun get(id: Long): T? = store.inLock { data.entities[id] as T? }

    @Suppress("UNCHECKED_CAST")
    val all: List<T> get() = store.inLock { data.entities.values.toList() as List<T> }

    fun count(): Long = store.inLock { data.entities.size.toLong() }

    fun isEmpty(): Boolean = count() == 0L

    fun contains(id: Long): Boolean = store.inLock { data.entities.containsKey(id) }

    fun remove(id: Long): Boolean {
        val removed = store.inLock { data.entities.remove(id)?.also { store.unlink(listOf(it)) } != null }
        if (removed) store.persist()
        return removed
    }

    fun remove(entity: T): Boolean = remove(BoxStore.idOf(entity))

    fun remove(entities: Collection<T>) = removeByIds(entities.map { BoxStore.idOf(it) })

    fun removeByIds(ids: Collection<Long>) {
        store.inLock { store.unlink(ids.mapNotNull { data.entities.remove(it) }) }
        store.persist()
    }

    fun removeAll(ids: Collection<Long>) = removeByIds(ids)

    fun removeAll() {
        store.inLock { store.unlink(data.entities.values.toList()); data.entities.clear() }
        store.persist()
    }

    fun query(): QueryBuilder<T> = QueryBuilder(this)

    fun query(condition: QueryCondition<T>): QueryBuilder<T> = QueryBuilder(this).apply { and(condition) }
}
