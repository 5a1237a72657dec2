/*
 * GenUiBase node holding named GenUiBase2 fields in insertion order.
 */
package com.cylaria.ui.features.agents.genui

data class ObjectValue(val fields: LinkedHashMap<String, GenUiBase2>) : GenUiBase() {
    override fun toString(): String = "Obj(fields=$fields)"
}
