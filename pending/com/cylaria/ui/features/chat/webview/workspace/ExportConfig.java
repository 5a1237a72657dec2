/*
 * Holds one enabled flag, true by default, with value equality and a Companion that returns its
 * serializer.
 */
package com.cylaria.ui.features.chat.webview.workspace;

public final class ExportConfig {
    public static final WorkspaceSerializerProvider4 Companion = new WorkspaceSerializerProvider4();
    public final boolean enabled;

    public ExportConfig() {
        this.enabled = true;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof ExportConfig)) return false;
        return this.enabled == ((ExportConfig) other).enabled;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public String toString() {
        return "ExportConfig(enabled=" + this.enabled + ")";
    }

    /**
     * Bit 0 of mask says whether enabled was supplied; when it is clear the argument is ignored,
     * so mask 0 with false still yields true.
     */
    public ExportConfig(final int mask, final boolean enabled) {
        if ((mask & 0x1) == 0x0) {
            this.enabled = true;
            return;
        }
        this.enabled = enabled;
    }
}
