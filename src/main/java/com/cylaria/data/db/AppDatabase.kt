package com.cylaria.data.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.chat.ChatDao
import app.chat.ChatMessageStore
import app.chat.UsageDatabase

/**
 * The app's Room database "app_database" (schema version 13: chats, messages, token usage records
 * and problem records). Its implementation [AppDatabase_Impl] is written out in the tree, as Room's
 * code generator would have produced it, so no annotation processing runs.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun chatDao(): ChatDao

    abstract fun messageDao(): ChatMessageStore

    abstract fun tokenUsageDao(): UsageDatabase

    companion object {
        const val DATABASE_NAME = "app_database"

        @Volatile
        private var instance: AppDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, DATABASE_NAME)
                    .build()
                    .also { instance = it }
            }

        /** Closes the open database so its file can be copied or replaced (backup and restore). */
        @JvmStatic
        fun closeDatabase() {
            synchronized(this) {
                instance?.close()
                instance = null
            }
        }
    }
}
