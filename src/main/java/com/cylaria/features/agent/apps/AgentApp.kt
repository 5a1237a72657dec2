/*
 * Holds one known agent app's package, mention token and shown name.
 */
package com.cylaria.features.agent.apps

data class AgentApp(
    val packageName: String,
    val mentionToken: String,
    val displayName: String,
)
