package com.cylaria.core.tools.mcp

import kotlinx.serialization.Serializable

/**
 * One tool of [MCPPackage.mcpTools]: the class whose serializer McpServerCompanion holds and whose
 * list McpDependencyFactory builds (case 0). No code names its members.
 */
@Serializable
class McpToolInfo
