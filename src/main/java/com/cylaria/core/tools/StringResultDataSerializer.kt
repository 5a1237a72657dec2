package com.cylaria.core.tools

import kotlinx.serialization.Serializable

/**
 * Wrapper for single string values in a structured format.
 */
@Serializable
data class StringResultData(val value: String) : ToolOutput()
