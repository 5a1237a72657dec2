package com.cylaria.data.model

/** A tool as an MCP server lists it: its name and what it does. */
data class ToolDefinition(val name: String, val description: String = "")
