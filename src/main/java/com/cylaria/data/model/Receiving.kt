/*
 * An Observation that carries message text while it is being received. equals, hashCode and
 * toString use only message, so instances with identical text compare equal.
 */
package com.cylaria.data.model

/** 接收中的消息内容。 */
class Receiving(val message: String) : Observation() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Receiving) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun toString(): String {
        return "Receiving(message=$message)"
    }
}
