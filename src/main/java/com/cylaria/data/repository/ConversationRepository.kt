package com.cylaria.data.repository

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.datastore.preferences.core.edit
import com.cylaria.data.model.BackupRecord
import com.cylaria.data.preferences.CustomEmojiPreferences
import com.cylaria.data.preferences.CustomEmojiStore
import com.cylaria.data.preferences.EmojiPreferenceKeys
import com.cylaria.data.preferences.customEmojisKey
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The custom-emoji repository: each emoji is a file under files/custom_emoji/<category>/, and the
 * custom_emoji_settings store keeps their ids ("<category>/<file name>") and the category names.
 */
class ConversationRepository private constructor(context: Context) {
    private val context = context.applicationContext
    val preferences = CustomEmojiPreferences(this.context)
    val emojiKeys get() = preferences
    private val store get() = CustomEmojiStore.dataStore(context)
    private val rootDir get() = File(context.filesDir, "custom_emoji")

    fun getRecordFile(record: BackupRecord): File = File(rootDir, record.id)

    suspend fun categoryExists(category: String): Boolean =
        store.data.first()[EmojiPreferenceKeys.categoriesKey]?.contains(category) == true

    suspend fun addEmojiFromUri(category: String, uri: Uri): Result<String> = withContext(Dispatchers.IO) {
        runCatching {
            val resolver = context.contentResolver
            val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri)) ?: "png"
            val id = "$category/${UUID.randomUUID()}.$extension"
            val file = File(rootDir, id)
            file.parentFile?.mkdirs()
            val input = resolver.openInputStream(uri) ?: error("Cannot open $uri")
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            store.edit { prefs ->
                prefs[customEmojisKey] = preferences.encode(preferences.records(prefs).map { it.id } + id)
                prefs[EmojiPreferenceKeys.categoriesKey] = (prefs[EmojiPreferenceKeys.categoriesKey] ?: emptySet()) + category
            }
            id
        }
    }

    suspend fun deleteEmoji(emojiId: String): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            File(rootDir, emojiId).delete()
            store.edit { prefs ->
                prefs[customEmojisKey] = preferences.encode(preferences.records(prefs).map { it.id } - emojiId)
            }
            Unit
        }
    }

    suspend fun deleteCategory(category: String): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            File(rootDir, category).deleteRecursively()
            store.edit { prefs ->
                prefs[customEmojisKey] = preferences.encode(
                    preferences.records(prefs).map { it.id }.filterNot { it.startsWith("$category/") })
                prefs[EmojiPreferenceKeys.categoriesKey] = (prefs[EmojiPreferenceKeys.categoriesKey] ?: emptySet()) - category
            }
            Unit
        }
    }

    /** The stored emojis of [category] (or all), or only [emojiId]: each file's (last modified, size in KB). */
    suspend fun query(category: String?, emojiId: String?): Result<List<Pair<Long, Float>>> = withContext(Dispatchers.IO) {
        runCatching {
            preferences.records(store.data.first())
                .filter { (category == null || it.id.startsWith("$category/")) && (emojiId == null || it.id == emojiId) }
                .map { getRecordFile(it) }
                .filter { it.exists() }
                .map { it.lastModified() to it.length() / 1024f }
        }
    }

    /** Removes every emoji file and the stored list and categories. */
    suspend fun pendingRepositoryContinuation(category: String?): Any? = withContext(Dispatchers.IO) {
        if (category == null) rootDir.deleteRecursively() else File(rootDir, category).deleteRecursively()
        store.edit { prefs ->
            prefs[customEmojisKey] = preferences.encode(
                if (category == null) emptyList() else preferences.records(prefs).map { it.id }.filterNot { it.startsWith("$category/") })
            prefs.remove(EmojiPreferenceKeys.categoriesKey)
        }
        Unit
    }

    companion object {
        @Volatile private var instance: ConversationRepository? = null

        fun getInstance(context: Context): ConversationRepository =
            instance ?: synchronized(this) { instance ?: ConversationRepository(context).also { instance = it } }
    }
}
