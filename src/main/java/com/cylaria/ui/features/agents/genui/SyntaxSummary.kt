package com.cylaria.ui.features.agents.genui

/**
 * Syntax projections grouped into statements, expressions and action steps.
 */
data class SyntaxSummary(
    val statementForms: List<SyntaxProjection>,
    val expressionForms: List<SyntaxProjection>,
    val actionStepForms: List<SyntaxProjection>,
)
