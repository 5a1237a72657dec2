/*
 * Query statement naming a tool, with args and defaults kept in insertion order and an optional
 * refreshSec.
 */
package com.cylaria.ui.features.agents.genui

data class Query(
    val id: String,
    val tool: String,
    val args: LinkedHashMap<String, GenUiBase2>,
    val defaults: LinkedHashMap<String, GenUiBase2>,
    val refreshSec: Int?
) : GenUiBase()
