package com.cylaria.ui.features.chat.components

/**
 * groupValue and characterCardName may be null. key and name are always present.
 */
data class Header(
    @JvmField val key: String,
    val name: String,
    val groupValue: String?,
    val characterCardName: String?
) : ChatHeader {
    /** The header's character card (by name), which a group target carries; null outside one. */
    val id: String? get() = characterCardName
}
