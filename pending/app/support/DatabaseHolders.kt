package app.support

import android.database.sqlite.SQLiteDatabase
import app.support.tb_2

object DatabaseHolders {
    /**
     * Returns the wrapper cached in [refHolder] if it wraps [db]; otherwise wraps [db] and
     * caches the new wrapper in [refHolder].
     */
    fun getOrCreate(refHolder: a1.c_2, db: SQLiteDatabase): d5.b_2 {
        val existing = refHolder.b as d5.b_2?
        if (existing != null && existing.a == db) return existing
        return d5.b_2(db).also { refHolder.b = it }
    }

    fun createMap(vararg oldsToNews: tb_2): k4.b_2 {
        val pairs = ArrayList<Pair<Any?, Any?>>(oldsToNews.size)
        // Only a call with no arguments returns, and its map is then empty.
        if (oldsToNews.isNotEmpty()) {
            // No entry of this type can be converted, so any entry fails.
            throw NullPointerException()
        }
        val map = linkedMapOf(*pairs.toTypedArray())
        return k4.b_2(map)
    }
}
