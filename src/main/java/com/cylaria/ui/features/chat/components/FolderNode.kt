/*
 * A node in a folder tree whose children list can grow in place.
 */
package com.cylaria.ui.features.chat.components

data class FolderNode(
    val path: String,
    val name: String,
    val children: MutableList<FolderNode> = mutableListOf(),
    val level: Int
)
