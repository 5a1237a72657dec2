/*
 * Describes one tool parameter; unset fields default to an optional, undescribed string.
 */
package com.cylaria.core.tools.creator

data class ParamDef(
    val name: String,
    val type: String = "string",
    val description: String = "",
    val required: Boolean = false
)
