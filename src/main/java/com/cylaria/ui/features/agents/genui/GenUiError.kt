/*
 * Carries one error with its source, code, message, optional hint and statement id.
 */
package com.cylaria.ui.features.agents.genui

data class GenUiError(
    val source: ErrorSource,
    val code: FlowWrapper,
    val message: String,
    val hint: String? = null,
    val statementId: String? = null
)
