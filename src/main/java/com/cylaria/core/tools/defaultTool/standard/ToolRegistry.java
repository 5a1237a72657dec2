/*
 * Holds one process-wide concurrent map of tools, shared by every ToolRegistry subclass.
 */
package com.cylaria.core.tools.defaultTool.standard;

import com.cylaria.core.tools.ToolSource;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ToolRegistry implements ToolSource {
    public static final ConcurrentHashMap tools = new ConcurrentHashMap<>();
}
