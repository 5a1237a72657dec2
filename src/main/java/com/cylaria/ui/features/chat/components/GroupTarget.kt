/*
 * Holds a group name and an optional character card name.
 */
package com.cylaria.ui.features.chat.components

data class GroupTarget(
    val groupName: String,
    val characterCardName: String?
)
