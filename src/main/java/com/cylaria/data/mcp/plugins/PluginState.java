/*
 * Empty abstract base that DefaultPlugin extends.
 */
package com.cylaria.data.mcp.plugins;

public abstract class PluginState {
}
