package io.objectbox

import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany
import io.objectbox.relation.ToOne
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.lang.reflect.Field
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap

/**
 * STAND-IN for ObjectBox's BoxStore (io.objectbox:objectbox-java with its native library
 * objectbox-android / objectbox-linux). ObjectBox keeps its data through a native library that
 * Maven Central does not serve for this machine's processor (no Linux arm64 build), so the
 * app's memory store runs on this small store instead: one store per directory, one box per
 * entity class, ids assigned on the first put, relations (ToOne/ToMany) stored with their owner,
 * and every change written to `data.bin` in the store's directory (Java serialization of all
 * boxes), so a store opened again on the same directory reads back what was put.
 */
@Suppress("UNCHECKED_CAST")
class BoxStore(val directory: File) : java.io.Closeable {

    private val lock = Any()
    private val boxes = ConcurrentHashMap<Class<*>, Box<*>>()
    private val data: MutableMap<String, BoxData> = load()

    @Volatile
    var isClosed: Boolean = false
        private set

    internal class BoxData : Serializable {
        var lastId: Long = 0
        val entities = TreeMap<Long, Any>()
    }

    private val dataFile: File get() = File(directory, "data.bin")

    @Suppress("UNCHECKED_CAST")
    private fun load(): MutableMap<String, BoxData> {
        directory.mkdirs()
        val file = File(directory, "data.bin")
        if (file.isFile) {
            runCatching {
                ObjectInputStream(file.inputStream().buffered()).use { it.readObject() as HashMap<String, BoxData> }
            }.getOrNull()?.let { loaded ->
                loaded.values.forEach { box -> box.entities.values.forEach { attach(it) } }
                return loaded
            }
        }
        return HashMap()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> boxFor(entityClass: Class<T>): Box<T> =
        boxes.getOrPut(entityClass) { Box(this, entityClass) } as Box<T>

    internal fun boxData(entityClass: Class<*>): BoxData =
        synchronized(lock) { data.getOrPut(entityClass.name) { BoxData() } }

    internal fun <R> inLock(block: () -> R): R = synchronized(lock) {
        check(!isClosed) { "Store is closed" }
        block()
    }

    /** Writes every box to the store's directory; called after each change. */
    internal fun persist() {
        synchronized(lock) {
            directory.mkdirs()
            val tmp = File(directory, "data.bin.tmp")
            ObjectOutputStream(tmp.outputStream().buffered()).use { it.writeObject(HashMap(data)) }
            tmp.renameTo(dataFile)
        }
    }

    /** Drops removed objects from every stored relation, as a removed row leaves its relations. */
    internal fun unlink(removed: Collection<Any>) {
        if (removed.isEmpty()) return
        val gone = java.util.Collections.newSetFromMap(java.util.IdentityHashMap<Any, Boolean>()).apply { addAll(removed) }
        for (box in data.values) for (entity in box.entities.values) for (relation in relations(entity)) {
            when (relation) {
                is ToMany<*> -> relation.removeAll { it in gone }
                is ToOne<*> -> if (relation.target?.let { it in gone } == true) (relation as ToOne<Any>).target = null
            }
        }
    }

    fun runInTx(runnable: Runnable) {
        synchronized(lock) { runnable.run() }
    }

    fun <R> callInTx(callable: java.util.concurrent.Callable<R>): R = synchronized(lock) { callable.call() }

    /** Sets the entity's store reference, where its class declares one (`__boxStore`). */
    internal fun attach(entity: Any) {
        storeField(entity.javaClass)?.set(entity, this)
    }

    override fun close() {
        isClosed = true
    }

    companion object {
        private val idFields = ConcurrentHashMap<Class<*>, Field>()
        private val storeFields = ConcurrentHashMap<Class<*>, Any>()
        private val NONE = Any()

        fun idField(type: Class<*>): Field = idFields.getOrPut(type) {
            generateSequence(type) { it.superclass }.flatMap { it.declaredFields.asSequence() }
                .firstOrNull { it.isAnnotationPresent(Id::class.java) }
                ?.apply { isAccessible = true }
                ?: throw IllegalArgumentException("${type.name} has no @Id field")
        }

        private fun storeField(type: Class<*>): Field? = storeFields.getOrPut(type) {
            generateSequence(type) { it.superclass }.flatMap { it.declaredFields.asSequence() }
                .firstOrNull { it.name == "__boxStore" }
                ?.apply { isAccessible = true } ?: NONE
        } as? Field

        /** The stored id of [entity], 0 when it has none yet. */
        @JvmStatic
        fun idOf(entity: Any): Long = idField(entity.javaClass).getLong(entity)

        internal fun setId(entity: Any, id: Long) = idField(entity.javaClass).setLong(entity, id)

        /** The relation fields of an entity class: ToOne and ToMany. */
        internal fun relations(entity: Any): List<Any> =
            generateSequence(entity.javaClass as Class<*>) { it.superclass }
                .flatMap { it.declaredFields.asSequence() }
                .filter { ToOne::class.java.isAssignableFrom(it.type) || ToMany::class.java.isAssignableFrom(it.type) }
                .mapNotNull { it.isAccessible = true; it.get(entity) }
                .toList()
    }
}
