package com.cylaria.data.mcp;

/** An install has started and has not reached its download yet. */
public final class InstallingState extends McpState {
    public static final InstallingState INSTANCE = new InstallingState();
}
