package com.cylaria.stubs.sqlite

import android.database.sqlite.SQLiteProgram
import androidx.sqlite.db.SupportSQLiteProgram

/**
 * Stands for androidx.sqlite's FrameworkSQLiteProgram (sqlite-framework), which that library keeps
 * internal: a SupportSQLiteProgram that binds each argument into a framework SQLiteProgram. The
 * cursor factory of TerminalPanelContent (mode 3) binds a query's arguments through it.
 */
class FrameworkProgram(private val delegate: SQLiteProgram) : SupportSQLiteProgram {
    override fun bindNull(index: Int) = delegate.bindNull(index)
    override fun bindLong(index: Int, value: Long) = delegate.bindLong(index, value)
    override fun bindDouble(index: Int, value: Double) = delegate.bindDouble(index, value)
    override fun bindString(index: Int, value: String) = delegate.bindString(index, value)
    override fun bindBlob(index: Int, value: ByteArray) = delegate.bindBlob(index, value)
    override fun clearBindings() = delegate.clearBindings()
    override fun close() = delegate.close()
}
