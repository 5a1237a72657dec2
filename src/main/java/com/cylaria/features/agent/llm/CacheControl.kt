/*
 * Marks a content block for caching; type defaults to "ephemeral".
 */
package com.cylaria.features.agent.llm

data class CacheControl(val type: String = "ephemeral") {
    companion object
}
