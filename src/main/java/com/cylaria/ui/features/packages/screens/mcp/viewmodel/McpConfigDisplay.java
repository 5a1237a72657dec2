/*
 * Value holder for a config JSON string, a server type and a list of auth fields. equals, hashCode
 * and toString are each built from all three.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel;

import java.util.ArrayList;

public final class McpConfigDisplay {
    public final String configJson;
    public final ArrayList authFields;
    public final String serverType;

    /**
     * The parameter order (configJson, serverType, authFields) differs from the field order, so
     * callers must pass serverType second.
     */
    public McpConfigDisplay(String configJson, String serverType, ArrayList authFields) {
        this.configJson = configJson;
        this.authFields = authFields;
        this.serverType = serverType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof McpConfigDisplay)) {
            return false;
        }
        McpConfigDisplay mcpConfigDisplay = (McpConfigDisplay) obj;
        // Fields are dereferenced directly, so a null field makes equals and hashCode throw
        // NullPointerException.
        return this.configJson.equals(mcpConfigDisplay.configJson) && this.authFields.equals(mcpConfigDisplay.authFields) && this.serverType.equals(mcpConfigDisplay.serverType);
    }

    @Override
    public final int hashCode() {
        // The hash is (configJson hash × 31 + authFields hash) × 31 + serverType hash. For
        // example, hashes 1, 2 and 3 give (31 + 2) × 31 + 3 = 1026.
        return this.serverType.hashCode() + ((this.authFields.hashCode() + (this.configJson.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("McpConfigDisplay(configJson=").append(this.configJson).append(", authFields=").append(this.authFields).append(", serverType=");
        return builder.append(this.serverType).append(")").toString();
    }
}
