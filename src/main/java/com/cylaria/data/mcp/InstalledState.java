/*
 * Stateless McpState subclass, reached through its static INSTANCE field.
 */
package com.cylaria.data.mcp;

public final class InstalledState extends McpState {
    public static final InstalledState INSTANCE = new InstalledState();
}
