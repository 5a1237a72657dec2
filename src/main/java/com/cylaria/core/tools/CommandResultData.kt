/*
 * Serializable command result whose text form is only its content, leaving out toolName, payload
 * and errorMessage.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

@Serializable
data class CommandResultData(
    val toolName: String,
    val content: String,
    val payload: Pair<Int, Int>? = null,
    val errorMessage: String? = null
) : ToolResultData() {
    override fun toString(): String = content
}
