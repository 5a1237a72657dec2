/*
 * Deferred supplier that, when invoked, fetches one repository or server object through its
 * getInstance method, using the exporter's context. The mode value chosen at construction decides
 * which object is fetched. Nothing is cached here, so each invoke calls getInstance again.
 */
package com.cylaria.data.exporter;

import callbacks.NullaryFunction;
import com.cylaria.data.mcp.McpLocalServer;
import com.cylaria.data.repository.ChatHistoryRepository;
import com.cylaria.data.skill.SkillRepository;

public final class DataSupplier implements NullaryFunction {
    public final int mode;
    public final ImportExportManager exporter;

    public DataSupplier(ImportExportManager exporter, int mode) {
        this.mode = mode;
        this.exporter = exporter;
    }

    public final Object invoke() {
        // Mode 0 yields the chat history repository, 1 the skill repository, and any other value
        // the local MCP server.
        switch (this.mode) {
            case 0:
                return ChatHistoryRepository.Companion.getInstance(this.exporter.getContext());
            case 1:
                return SkillRepository.getInstance(this.exporter.getContext());
            default:{
                return McpLocalServer.getInstance(this.exporter.getContext());
            }
        }

    }
}
