/*
 * Stateless McpState subclass, reached through its static INSTANCE field.
 */
package com.cylaria.data.mcp;

public final class FailedState extends McpState {
    public static final FailedState INSTANCE = new FailedState();
}
