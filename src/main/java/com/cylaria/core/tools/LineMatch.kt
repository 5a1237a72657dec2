/*
 * Serializable record of one matching line, with its number and optional surrounding context.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

@Serializable data class LineMatch(val lineNumber: Int, val lineContent: String, val matchContext: String? = null)
