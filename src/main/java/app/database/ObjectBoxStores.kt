/*
 * Keeps open ObjectBox stores in a concurrent map keyed by name, with calls to close them all or
 * to close one and delete its files.
 */
package app.database

import android.content.Context
import io.objectbox.BoxStore
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/** 多数据空间 ObjectBox store 池。key = name */
object ObjectBoxStores {
    @JvmField
    val stores = ConcurrentHashMap<String, BoxStore>()

    /** 关闭并移除所有 store */
    @JvmStatic
    fun closeAll() {
        stores.values.forEach { it.close() }
        stores.clear()
    }

    /** 关闭指定 store 并删除其数据目录 */
    @JvmStatic
    fun deleteStore(context: Context, name: String) {
        stores.remove(name)?.close()
        // The name "default" maps to the plain objectbox directory; any other name, such as
        // "work", maps to objectbox_work.
        val dirName = if (name == "default") "objectbox" else "objectbox_$name"
        val dir = File(context.filesDir, dirName)
        if (dir.exists()) dir.deleteRecursively()
    }
}
