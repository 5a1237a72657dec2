/*
 * Abstract base with no fields or methods; subclasses supply all behavior.
 */
package com.cylaria.data.mcp;

public abstract class McpAction {
}
