/*
 * Supplies a progress fraction for display. It reads the integer progress from a DownloadingState
 * for tag 0, or from an ExtractingState for any other tag, and divides it by 100.
 */
package com.cylaria.ui.features.packages.screens.mcp.components;

import callbacks.NullaryFunction;
import com.cylaria.data.mcp.DownloadingState;
import com.cylaria.data.mcp.ExtractingState;
import com.cylaria.data.mcp.McpState;

public final class ProgressFraction implements NullaryFunction {
    public final int tag;
    public final McpState item;

    public ProgressFraction(McpState mcpState, int tag) {
        this.tag = tag;
        this.item = mcpState;
    }

    @Override
    public final Object invoke() {
        int progress;
        switch (this.tag) {
            case 0:
                // item must be a DownloadingState for tag 0, and an ExtractingState otherwise, or
                // the cast throws ClassCastException.
                progress = ((DownloadingState) this.item).progress;
                break;
            default:
                progress = ((ExtractingState) this.item).progress;
                break;
        }
        // Float division with no clamping: 45 gives 0.45f and 150 gives 1.5f.
        return Float.valueOf(progress / 100.0f);
    }
}
