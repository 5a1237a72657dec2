package com.cylaria.ui.features.agents.genui

import androidx.compose.runtime.Composable

/**
 * category is nullable, so a definition need not belong to any group. doc draws the component
 * from its positional arguments.
 */
internal data class ComponentDef(
    val name: String,
    val description: String,
    val argNames: List<Any?>,
    val argDescriptions: List<Any?>,
    val category: String?,
    val doc: @Composable (List<Any?>, AgentBridge, (ActionEvent) -> Unit) -> Unit,
)
