/*
 * A ChatItem value holding a string key and a character name.
 */
package com.cylaria.ui.features.chat.components

data class CharacterHeader(
    @JvmField val key: String,
    val name: String
) : ChatItem
