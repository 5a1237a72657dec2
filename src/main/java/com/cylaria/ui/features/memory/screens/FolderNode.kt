/*
 * A folder tree node; copy() keeps the same mutable children list.
 */
package com.cylaria.ui.features.memory.screens

data class FolderNode(
    val name: String,
    val fullPath: String,
    val children: MutableList<FolderNode> = mutableListOf(),
    val isExpanded: Boolean = true,
)
