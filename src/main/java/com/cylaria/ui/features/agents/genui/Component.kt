/*
 * Component statement with an id, a name and positional arguments; Program looks up the one whose
 * id is "root".
 */
package com.cylaria.ui.features.agents.genui

data class Component(val id: String, val name: String, val args: List<Any?>) : GenUiBase()
