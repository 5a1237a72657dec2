package app.nav.screens

/** The model prompts page under the name its callers use. */
typealias ModelPromptsRoute = routes.ModelPromptsSettings

/** The agent personality page under the name its callers use. */
typealias AgentPersonalityRoute = routes.AgentPersonalitySettings
