/*
 * Abstract class with no fields or methods; subclasses supply all behavior.
 */
package com.cylaria.data.mcp.plugins;

public abstract class PluginBase {
}
