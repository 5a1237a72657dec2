package com.cylaria.ui.features.agents.genui

import callbacks.QuinaryFunction

/**
 * group is nullable, so a definition need not belong to any group.
 */
internal data class ComponentDef(
    val name: String,
    val description: String,
    val argNames: List<Any?>,
    val argDescriptions: List<Any?>,
    val group: String?,
    val render: QuinaryFunction,
)
