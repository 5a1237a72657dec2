/*
 * Lists the known agent apps in a fixed order and indexes them by package name and by lowercase
 * mention token.
 */
package com.cylaria.features.agent.apps

object KnownAgentApps {
    val agentApps = listOf(
        AgentApp(
            packageName = "com.spotify.music",
            mentionToken = "spotify",
            displayName = "Spotify",
        ),
        AgentApp(
            packageName = "com.ubercab",
            mentionToken = "uber",
            displayName = "Uber",
        ),
    )

    val appsByPackageName: Map<String, AgentApp> = agentApps.associateBy(AgentApp::packageName)
    /**
     * associateBy keeps the last app when two share a key.
     */
    val appsByMentionToken: Map<String, AgentApp> = agentApps.associateBy { it.mentionToken.lowercase() }
}
