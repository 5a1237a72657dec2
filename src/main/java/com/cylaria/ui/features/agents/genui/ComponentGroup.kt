/*
 * Holds a named group's components and notes as untyped lists.
 */
package com.cylaria.ui.features.agents.genui

internal data class ComponentGroup(
    val name: String,
    val components: List<Any?>,
    val notes: List<Any?>,
)
