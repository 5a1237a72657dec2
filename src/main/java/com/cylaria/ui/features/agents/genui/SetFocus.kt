/*
 * A GenUiDocsBase data value carrying one field name, compared by value.
 */
package com.cylaria.ui.features.agents.genui

data class SetFocus(val field: String) : GenUiDocsBase()
