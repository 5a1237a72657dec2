/*
 * A GenUiDocsBase pairing a variable name with a GenUiBase2 value.
 */
package com.cylaria.ui.features.agents.genui

data class SetVar(val varName: String, val value: GenUiBase2) : GenUiDocsBase()
