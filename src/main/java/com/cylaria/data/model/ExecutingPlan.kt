/*
 * Marks plan execution as an Observation carrying a message; two values are equal exactly when
 * their messages are equal.
 */
package com.cylaria.data.model

class ExecutingPlan(val message: String) : Observation() {
    override fun toString(): String {
        return "ExecutingPlan(message=" + this.message + ")"
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExecutingPlan) return false
        if (this.message != other.message) return false
        return true
    }
}
