/*
 * Holds raw bytes as a serializable result. Equality and hashing follow the array contents rather
 * than array identity. toString reports only the byte count, for example "Binary data (3 bytes)".
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

@Serializable
class BinaryResultData(val bytes: ByteArray) : BaseResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        return bytes.contentEquals((other as BinaryResultData).bytes)
    }

    override fun hashCode(): Int = bytes.contentHashCode()

    override fun toString(): String = "Binary data (${bytes.size} bytes)"
}
