/*
 * Recomposition lambda that replays McpDialogsKt.McpStateDialog with the captured state, click
 * callback, action, title and description. Both tag branches make the same call.
 */
package com.cylaria.ui.features.packages.screens.mcp.components;

import androidx.compose.runtime.Composer;
import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import com.cylaria.data.mcp.McpAction;
import com.cylaria.data.mcp.McpState;
import kotlin.Unit;

public final class McpItemLambda implements BinaryFunction {
    public final int tag;
    public final McpState item;
    public final NullaryFunction onClick;
    public final McpAction server;
    public final String title;
    public final String description;

    /**
     * The flags argument is not kept, so the dialog always gets flags derived from the constant 1.
     */
    public McpItemLambda(McpState mcpState, NullaryFunction nullaryFunction, McpAction mcpAction, String title, String description, int flags, int tag) {
        this.tag = tag;
        this.item = mcpState;
        this.onClick = nullaryFunction;
        this.server = mcpAction;
        this.title = title;
        this.description = description;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int tag = this.tag;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Computed once before the switch from updateChangedFlags(1), so every call passes the
        // same value whatever the caller's flags were.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        switch (tag) {
            case 0:
                McpDialogsKt.McpStateDialog(this.item, this.onClick, this.server, this.title, this.description, composer, updatedFlags);
                break;
            default:
                McpDialogsKt.McpStateDialog(this.item, this.onClick, this.server, this.title, this.description, composer, updatedFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
