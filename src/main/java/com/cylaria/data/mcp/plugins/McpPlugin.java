package com.cylaria.data.mcp.plugins;

/**
 * Has no methods, so implementing it adds no obligations.
 */
public interface McpPlugin {
}
