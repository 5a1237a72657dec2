/*
 * Marks a tool run as an Observation identified by its tool name; equality, hash and text form use
 * that name only.
 */
package com.cylaria.data.model

class ExecutingTool(val toolName: String) : Observation() {
    override fun hashCode(): Int {
        return toolName.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExecutingTool) return false
        if (this.toolName != other.toolName) return false
        return true
    }

    override fun toString(): String {
        return "ExecutingTool(toolName=" + this.toolName + ")"
    }
}
