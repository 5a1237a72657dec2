package com.cylaria.features.data

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

/** The agent's own chat database "chat_database" (schema version 1: one messages table). */
abstract class ChatDatabase : RoomDatabase() {
    companion object {
        @Volatile
        private var instance: ChatDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): ChatDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, ChatDatabase::class.java, "chat_database")
                    .build()
                    .also { instance = it }
            }
    }
}
