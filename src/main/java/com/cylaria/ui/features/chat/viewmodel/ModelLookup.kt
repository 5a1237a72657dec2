package com.cylaria.ui.features.chat.viewmodel

import com.cylaria.data.model.DefaultPersonality
import com.cylaria.data.model.PersonalityBase

/**
 * A null key and a key missing from the map both yield DefaultPersonality, so the result is never
 * null.
 */
class ModelLookup : suspend (String?, Map<String, PersonalityBase>) -> PersonalityBase {
    /**
     * Looks up an entry by key, falling back to `DefaultPersonality`.
     *
     * @param key key to look up, may be null.
     * @param personalities entries by key.
     * @return the entry for [key], or `DefaultPersonality` when none is found.
     */
    override suspend operator fun invoke(key: String?, personalities: Map<String, PersonalityBase>): PersonalityBase =
        key?.let { personalities[it] } ?: DefaultPersonality.INSTANCE
}
