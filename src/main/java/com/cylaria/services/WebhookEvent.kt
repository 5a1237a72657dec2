package com.cylaria.services

/** The MCP server events the webhook reporter sends; each has its own switch in FlagPreferenceKeys. */
enum class WebhookEvent {
    MCP_SERVER_START,
    MCP_SERVER_STOP,
    MCP_SERVER_INSTALL,
    MCP_SERVER_UNINSTALL,
}
