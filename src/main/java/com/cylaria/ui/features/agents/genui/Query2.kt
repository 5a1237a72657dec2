package com.cylaria.ui.features.agents.genui

/**
 * args and defaults are LinkedHashMaps, so their keys keep insertion order.
 */
data class Query(
    val id: String,
    val tool: String,
    val args: LinkedHashMap<String, Any?>,
    val defaults: LinkedHashMap<String, Any?>,
    val refreshSec: Int?
) : GenUiBase()
