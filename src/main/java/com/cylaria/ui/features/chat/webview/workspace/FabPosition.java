/*
 * Holds an x and y float pair with value equality and a Companion that returns its serializer.
 */
package com.cylaria.ui.features.chat.webview.workspace;

public final class FabPosition {
    public static final WorkspaceSerializerProvider5 Companion = new WorkspaceSerializerProvider5();
    public final float x;
    public final float y;

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof FabPosition)) return false;
        final FabPosition fabPosition = (FabPosition) other;
        // Float.compare treats NaN as equal to NaN and keeps 0.0f apart from -0.0f, unlike ==.
        return Float.compare(this.x, fabPosition.x) == 0 && Float.compare(this.y, fabPosition.y) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.y) + Float.hashCode(this.x) * 31;
    }

    @Override
    public String toString() {
        return "FabPosition(x=" + this.x + ", y=" + this.y + ")";
    }

    public FabPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Bit 0 of mask marks x as supplied and bit 1 marks y; a clear bit gives 0.0f, so mask 2 with
     * (5, 7) yields (0, 7).
     */
    public FabPosition(float x, float y, int mask) {
        if ((mask & 0x1) == 0x0) {
            this.x = 0.0f;
        }
        else {
            this.x = x;
        }
        if ((mask & 0x2) == 0x0) {
            this.y = 0.0f;
            return;
        }
        this.y = y;
    }
}
