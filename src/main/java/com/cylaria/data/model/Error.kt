/*
 * Reports a failure message as an Observation that is compared, hashed and printed by that message
 * only.
 */
package com.cylaria.data.model

class Error(val message: String) : Observation() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Error) return false
        if (this.message != other.message) return false
        return true
    }
    /**
     * Same hash as the message string itself.
     */
    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun toString(): String {
        return "Error(message=" + this.message + ")"
    }
}
