/*
 * GenUiBase node that holds only a name, printed as Ref.
 */
package com.cylaria.ui.features.agents.genui

data class RefValue(val name: String) : GenUiBase() {
    override fun toString(): String = "Ref(name=$name)"
}
