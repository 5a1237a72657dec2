/*
 * Holds a sub-agent call's task text, call description and result content.
 */
package com.cylaria.ui.features.chat.components.style.cursor

data class SubagentInfo(
    val taskDescription: String,
    val toolCallDescription: String,
    val toolResultContent: String
)
