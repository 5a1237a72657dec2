/*
 * Brings system prompt tags and their default prompts up to date in one preference edit. invoke
 * walks the version specs, and for each spec that needsUpdate reports as stale it calls syncTag to
 * rewrite that tag's metadata, then stores the spec's first prompt content and version under keys
 * built from its keyPrefix. syncTag adds tag ids to a set and raises a flag that invoke shares
 * with it, and invoke writes the set back only when that flag was raised.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.model.ChatType
import kotlin.jvm.internal.Ref

/**
 * DataStore 偏好更新动作：同步需要更新的系统提示词标签，并写入其默认提示词内容与版本号。
 */
internal class SyncPromptTagsAction(
    private val promptVersionManager: PromptVersionManager,
    private val manager: PromptTagManager
) {

    suspend operator fun invoke(prefs: MutablePreferences) {
        val tagsKey = PromptTagManager.TAGS_KEY
        // A missing tag set starts empty; the copy is edited in place and written back only at the
        // end.
        val currentTags = prefs[tagsKey]?.toMutableSet() ?: mutableSetOf()
        val hasNewTags = Ref.BooleanRef()
        val versionSpecs = promptVersionManager.versionSpecs
        promptVersionManager.versionSpecs.let {

            // Exits early when there are no specs or none needs an update, leaving every key
            // untouched.
            if (versionSpecs.isEmpty() || !versionSpecs.values.any { spec ->
                PromptVersionManager.needsUpdate(prefs, spec)
            }) return@let

            for ((type, spec) in versionSpecs) {
                if (!PromptVersionManager.needsUpdate(prefs, spec)) continue

                syncTag(manager, currentTags, hasNewTags, prefs, type, spec)

                val contentKey = stringPreferencesKey("${spec.keyPrefix}_prompt_content")
                val versionKey = intPreferencesKey("${spec.keyPrefix}_default_version")
                // Takes the first key in the map's iteration order; e.g. prefix "chat" writes
                // chat_prompt_content and chat_default_version from that one entry.
                val version = spec.versions.keys.firstOrNull()
                if (version != null) {
                    val content = spec.versions[version] ?: continue
                    prefs[contentKey] = content
                    prefs[versionKey] = version
                }
            }
        }
        // Writing only when a new id was added avoids replacing an unchanged tag set.
        if (hasNewTags.element) {
            prefs[tagsKey] = currentTags
        }
    }

    private fun syncTag(
        manager: PromptTagManager,
        set: MutableSet<String>,
        x: Ref.BooleanRef,
        prefs: MutablePreferences,
        s: String,
        tag: SystemTagSpec
    ) {
        val nameKey = stringPreferencesKey("prompt_tag_${s}_name")
        val descKey = BrainHelpers.preferenceKey("prompt_tag_", s, "_description")
        val typeKey = BrainHelpers.preferenceKey("prompt_tag_", s, "_tag_type")
        val systemTagKey = booleanPreferencesKey("prompt_tag_${s}_is_system_tag")
        val createdAtKey = longPreferencesKey("prompt_tag_${s}_created_at")
        val updatedAtKey = longPreferencesKey("prompt_tag_${s}_updated_at")

        val tagType = when (s) {
            "system_chat_tag" -> ChatType.SYSTEM_CHAT
            "system_voice_tag" -> ChatType.SYSTEM_VOICE
            "system_desktop_pet_tag" -> ChatType.SYSTEM_DESKTOP_PET
            else -> ChatType.CUSTOM
        }

        val now = System.currentTimeMillis()
        prefs[nameKey] = tag.name
        prefs[descKey] = tag.description
        prefs[typeKey] = tagType.name
        prefs[systemTagKey] = true
        // Creation time is kept from the first sync, while the update time moves forward on every
        // sync.
        if (prefs[createdAtKey] == null) prefs[createdAtKey] = now
        prefs[updatedAtKey] = now

        // add returns false for an id already present, so re-synced tags leave the flag unchanged.
        if (set.add(s)) x.element = true
    }
}
