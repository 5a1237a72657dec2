/*
 * An Observation that names the tool whose result is being processed. Equality, hash and text form
 * depend only on toolName, so two instances for the same tool compare equal.
 */
package com.cylaria.data.model

/** 工具处理结果。 */
class ProcessingToolResult(val toolName: String) : Observation() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProcessingToolResult) return false
        if (toolName != other.toolName) return false
        return true
    }

    override fun hashCode(): Int {
        return toolName.hashCode()
    }

    override fun toString(): String {
        return "ProcessingToolResult(toolName=$toolName)"
    }
}
