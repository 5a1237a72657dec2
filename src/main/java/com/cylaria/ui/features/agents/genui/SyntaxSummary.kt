package com.cylaria.ui.features.agents.genui

/**
 * Syntax forms grouped into statements, expressions and action steps.
 */
data class SyntaxSummary(
    val statementForms: List<String>,
    val expressionForms: List<String>,
    val actionStepForms: List<String>,
)
