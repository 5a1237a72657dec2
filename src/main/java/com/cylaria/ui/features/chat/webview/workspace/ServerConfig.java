/*
 * Holds a server's enabled flag, port and auto-start flag, with value equality over all three and
 * a Companion that returns its serializer. The port is 8093 in every constructor that does not
 * take it as an argument.
 */
package com.cylaria.ui.features.chat.webview.workspace;

public final class ServerConfig {
    public static final WorkspaceSerializerProvider3 Companion = new WorkspaceSerializerProvider3();
    public final boolean autoStart;
    public final boolean enabled;
    public final int port;

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof ServerConfig)) return false;
        final ServerConfig serverConfig = (ServerConfig) other;
        return this.enabled == serverConfig.enabled && this.port == serverConfig.port && this.autoStart == serverConfig.autoStart;
    }

    @Override
    public int hashCode() {
        // Reads the same three fields as equals, so equal configs hash alike; the fields are
        // combined through androidx.browser.trusted.a_2.c.
        return Boolean.hashCode(this.autoStart) + androidx.browser.trusted.a_2.c(this.port, Boolean.hashCode(this.enabled) * 31, 31);
    }

    @Override
    public String toString() {
        return new StringBuilder("ServerConfig(enabled=").append(this.enabled).append(", port=").append(this.port)
                .append(", autoStart=").append(this.autoStart).append(")").toString();
    }

    /**
     * The port is fixed at 8093 here; the three-argument constructor sets a different one.
     */
    public ServerConfig(boolean enabled, boolean autoStart) {
        this.enabled = enabled;
        this.port = 8093;
        this.autoStart = autoStart;
    }

    /**
     * Each mask bit marks an argument as supplied: bit 0 for enabled, bit 1 for port, bit 2 for
     * autoStart. Clear bits give false, 8093 and false, so mask 5 with (9000, true, true) yields
     * enabled true, port 8093 and autoStart true.
     */
    public ServerConfig(final int mask, final int port, final boolean enabled, final boolean autoStart) {
        super();
        if ((mask & 0x1) == 0x0) {
            this.enabled = false;
        }
        else {
            this.enabled = enabled;
        }
        if ((mask & 0x2) == 0x0) {
            this.port = 8093;
        }
        else {
            this.port = port;
        }
        if ((mask & 0x4) == 0x0) {
            this.autoStart = false;
            return;
        }
        this.autoStart = autoStart;
    }

    /** The defaults: disabled, port 8093, no auto start. */
    public ServerConfig() {
        this(false, false);
    }

    /** Each field given, in the serializer's element order. */
    public ServerConfig(boolean enabled, int port, boolean autoStart) {
        this.enabled = enabled;
        this.port = port;
        this.autoStart = autoStart;
    }
}
