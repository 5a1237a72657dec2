package com.cylaria.core.agents;

import android.content.Context;

import com.cylaria.core.agentrun.AgentRunHelper;
import com.cylaria.core.tools.TextContent;
import com.cylaria.data.model.AITool;
import com.cylaria.data.model.ToolResult;

public final class AgentsManager {

    public final Context context;
    public final AgentRunHelper runner;

    /**
     * The runner is built from the same context and lives as long as this manager.
     */
    public AgentsManager(Context context) {
        this.context = context;
        this.runner = new AgentRunHelper(context);
    }

    /** Builds a result for the tool call with empty text content and the given detail. */
    public static ToolResult createEntry(AITool tool, String detail) {
        // tool must be non-null because its name is read here.
        return new ToolResult(tool.getName(), false, new TextContent(""), detail);
    }
}
