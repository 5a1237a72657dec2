package app.nav.screens

/** The model prompts page under the name its callers use. */
typealias ModelPromptsRoute = routes.ModelPromptsSettings
