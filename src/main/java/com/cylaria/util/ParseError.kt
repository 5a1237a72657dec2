/*
 * Holds a positioned parse message, printed as "Line L:C - SEVERITY: message".
 */
package com.cylaria.util

data class ParseError(
    val line: Int,
    val column: Int,
    val message: String,
    val severity: Severity = Severity.ERROR
) {
    override fun toString(): String = "Line $line:$column - ${severity.name}: $message"
}
