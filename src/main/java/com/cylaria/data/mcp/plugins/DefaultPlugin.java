/*
 * Stateless PluginState subclass, reached through its static INSTANCE field.
 */
package com.cylaria.data.mcp.plugins;

public final class DefaultPlugin extends PluginState {
    public static final DefaultPlugin INSTANCE = new DefaultPlugin();
}
