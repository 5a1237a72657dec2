/*
 * A GenUiBase pairing an id string with a GenUiBase2 default value.
 */
package com.cylaria.ui.features.agents.genui

data class State(val id: String, val default: GenUiBase2) : GenUiBase()
