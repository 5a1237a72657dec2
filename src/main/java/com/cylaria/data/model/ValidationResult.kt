package com.cylaria.data.model

/** Whether a tool call's parameters passed a check, and why not (ToolDescriber's shell check). */
data class ValidationResult(val valid: Boolean = true, val message: String? = null)
