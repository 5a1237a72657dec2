package com.cylaria.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.cylaria.data.model.ChatType
import com.cylaria.data.model.Tag
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

val Context.promptTagDataStore: DataStore<Preferences> by preferencesDataStore(name = "prompt_tags")

/**
 * Prompt tags (DataStore "prompt_tags"): named pieces of prompt text that character cards attach.
 * [TAGS_KEY] holds the ids; each tag's fields are kept under "prompt_tag_<id>_<field>".
 */
class PromptTagManager(private val context: Context) {

    val dataStore: DataStore<Preferences> get() = context.promptTagDataStore

    /** Ids of every stored tag. */
    val tagIdsFlow: Flow<List<String>> = flow { dataStore.data.collect(KeySetListCollector(this)) }

    /** Every stored tag. */
    val allTagsFlow: Flow<List<Tag>> = dataStore.data.map { prefs ->
        (prefs[TAGS_KEY] ?: emptySet()).map { readTag(prefs, it) }
    }

    fun getTagFlow(id: String): Flow<Tag> = flow { dataStore.data.collect(PrefMappedFlow(this, this@PromptTagManager, id)) }

    /** Reads the tag stored under [id]; missing fields take their defaults. */
    fun readTag(prefs: Preferences, id: String): Tag = Tag(
        id = id,
        name = prefs[nameKey(id)] ?: "",
        description = prefs[descriptionKey(id)] ?: "",
        prompt = prefs[promptKey(id)] ?: "",
        type = prefs[typeKey(id)]?.let { runCatching { ChatType.valueOf(it) }.getOrNull() } ?: ChatType.CUSTOM,
        isBuiltIn = prefs[systemTagKey(id)] ?: false,
        createdAt = prefs[createdAtKey(id)] ?: 0L,
        updatedAt = prefs[updatedAtKey(id)] ?: 0L
    )

    /** Ids of every stored tag. */
    suspend fun loadTags(): List<String> = tagIdsFlow.first()

    suspend fun getAllTags(): List<Tag> = allTagsFlow.first()

    suspend fun getTag(id: String): Tag? {
        val prefs = dataStore.data.first()
        return if (prefs[TAGS_KEY]?.contains(id) == true) readTag(prefs, id) else null
    }

    /** Stores a new tag and returns its id. */
    suspend fun insertTag(name: String, description: String, prompt: String, type: ChatType, isBuiltIn: Boolean): String {
        val id = UUID.randomUUID().toString()
        val now = System.currentTimeMillis()
        dataStore.edit { prefs ->
            writeTag(prefs, id, name, description, prompt, type)
            prefs[systemTagKey(id)] = isBuiltIn
            prefs[createdAtKey(id)] = now
            prefs[updatedAtKey(id)] = now
            prefs[TAGS_KEY] = (prefs[TAGS_KEY] ?: emptySet()) + id
        }
        return id
    }

    suspend fun save(name: String, description: String, promptContent: String, type: ChatType, isBuiltIn: Boolean): String =
        insertTag(name, description, promptContent, type, isBuiltIn)

    suspend fun updateTag(id: String, name: String, description: String, prompt: String, type: ChatType) {
        dataStore.edit { prefs ->
            writeTag(prefs, id, name, description, prompt, type)
            prefs[updatedAtKey(id)] = System.currentTimeMillis()
        }
    }

    suspend fun deleteTag(id: String) {
        dataStore.edit { prefs ->
            prefs[TAGS_KEY] = (prefs[TAGS_KEY] ?: emptySet()) - id
            listOf(nameKey(id), descriptionKey(id), promptKey(id), typeKey(id)).forEach { prefs.remove(it) }
            prefs.remove(systemTagKey(id))
            prefs.remove(createdAtKey(id))
            prefs.remove(updatedAtKey(id))
        }
    }

    /** The tag [key] as [SortedKeysMapper] lists it: a tag that is not a system tag is user-configured. */
    fun Preferences.resolve(key: String): Resolution = Resolution(key, this[systemTagKey(key)] != true)

    private fun writeTag(prefs: MutablePreferences, id: String, name: String, description: String, prompt: String, type: ChatType) {
        prefs[nameKey(id)] = name
        prefs[descriptionKey(id)] = description
        prefs[promptKey(id)] = prompt
        prefs[typeKey(id)] = type.name
    }

    companion object {
        @Volatile
        @JvmStatic
        var instance: PromptTagManager? = null

        @JvmStatic
        fun getInstance(context: Context): PromptTagManager =
            instance ?: synchronized(this) {
                instance ?: PromptTagManager(context.applicationContext).also { instance = it }
            }

        @JvmField val TAGS_KEY = stringSetPreferencesKey("prompt_tags")
        @JvmField val ALL_KEYS_KEY = TAGS_KEY

        private fun nameKey(id: String) = stringPreferencesKey("prompt_tag_${id}_name")
        private fun descriptionKey(id: String) = stringPreferencesKey("prompt_tag_${id}_description")
        private fun promptKey(id: String) = stringPreferencesKey("prompt_tag_${id}_prompt")
        private fun typeKey(id: String) = stringPreferencesKey("prompt_tag_${id}_tag_type")
        private fun systemTagKey(id: String) = booleanPreferencesKey("prompt_tag_${id}_is_system_tag")
        private fun createdAtKey(id: String) = longPreferencesKey("prompt_tag_${id}_created_at")
        private fun updatedAtKey(id: String) = longPreferencesKey("prompt_tag_${id}_updated_at")
    }
}

/** A tag id and whether the user made it. */
data class Resolution(val key: String, val userConfigured: Boolean)
