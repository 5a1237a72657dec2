package com.cylaria.core.approvals;

import android.content.Context;

import com.cylaria.core.tools.TextContent;
import com.cylaria.data.model.AITool;
import com.cylaria.data.model.ToolResult;

public final class ApprovalsFactory {

    public final ApprovalStore store;

    public ApprovalsFactory(Context context) {
        // The store is obtained once per factory, at construction, from the given context.
        this.store = ApprovalStore.Companion.create(context);
    }

    /** Builds a result for the tool call with empty text content and the given detail. */
    public static ToolResult emptyResult(AITool tool, String detail) {
        return new ToolResult(tool.getName(), false, new TextContent(""), detail);
    }

    /** Builds a result for the tool call carrying the given text as its content. */
    public static ToolResult textResult(AITool tool, String text) {
        // Unlike emptyResult, this passes true and a null detail; tool must be non-null.
        return new ToolResult(tool.getName(), true, new TextContent(text), null);
    }

}
