/*
 * Describes an environment variable by its name, localized description, optional default value and
 * required flag, and compares all four fields for equality.
 */
package com.cylaria.core.tools

import com.cylaria.api.chat.brain.BrainHelpers
import kotlinx.serialization.Serializable

@Serializable
class EnvVar(
    val description: LocalizedText,
    val name: String,
    val defaultValue: String?,
    val required: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EnvVar) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (required != other.required) return false
        if (defaultValue != other.defaultValue) return false
        return true
    }

    override fun hashCode(): Int {
        // description is hashed through its values map, which is the same map LocalizedText.equals
        // compares, so equal EnvVars hash alike. A null defaultValue adds 0.
        val result = BrainHelpers.hashMix(BrainHelpers.hashMix(name.hashCode() * 31, 31, description.values), 31, required)
        return result + (defaultValue?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "EnvVar(name=$name, description=$description, required=$required, defaultValue=$defaultValue)"
    }
}
