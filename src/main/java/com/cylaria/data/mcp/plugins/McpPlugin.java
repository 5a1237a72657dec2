package com.cylaria.data.mcp.plugins;

/**
 * Receives the progress of starting the installed plugins: each plugin's messages, whether it
 * answered, whether its tools were registered, and the outcome of the whole run.
 */
public interface McpPlugin {
    void onPluginRegistered(String pluginId, String message, boolean success);

    void reportProgress(int current, int total, PluginLoadingStatus errorKind);

    void setPluginMessage(String pluginId, String message);

    void onPluginVerified(String pluginId, boolean verificationResult, int index, int total);
}
