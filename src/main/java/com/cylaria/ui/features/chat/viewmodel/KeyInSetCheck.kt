package com.cylaria.ui.features.chat.viewmodel

/**
 * A null key yields false, and the body never actually suspends.
 */
class KeyInSetCheck {
    /**
     * Reports whether a key is present in a string set.
     *
     * @param key key to check, may be null.
     * @param keys set to search.
     * @return `true` when [key] is not null and contained in [keys].
     */
    suspend operator fun invoke(key: String?, keys: Set<String>): Boolean = key?.let { it in keys } ?: false
}
