/*
 * Immutable UI state for an agent chat, holding a session id, agent id, agent name and message
 * list. Equality compares those four fields. hashCode and toString also include fixed loading,
 * input-enabled and error values that are not stored in any field.
 */
package com.cylaria.ui.features.agents;

import java.util.List;

public final class AgentChatUiState {
    public final String sessionId;
    public final String agentId;
    public final String agentName;
    public final List messages;

    /**
     * The only constructor. It yields empty ids and name plus the Collections.emptyList() list,
     * so every instance built here starts equal to every other.
     */
    public AgentChatUiState() {
        this.sessionId = "";
        this.agentId = "";
        this.agentName = "";
        this.messages = java.util.Collections.emptyList();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AgentChatUiState)) {
            return false;
        }
        AgentChatUiState agentChatUiState = (AgentChatUiState) obj;
        // Fields are never null, since the only constructor sets all four to non-null values, so
        // these equals calls cannot throw.
        if (!this.sessionId.equals(agentChatUiState.sessionId)) {
            return false;
        }
        if (!this.agentId.equals(agentChatUiState.agentId)) {
            return false;
        }
        if (!this.agentName.equals(agentChatUiState.agentName)) {
            return false;
        }
        if (!this.messages.equals(agentChatUiState.messages)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The four field hashes are combined with multiplier 31.
        int result = ((this.sessionId.hashCode() * 31 + this.agentId.hashCode()) * 31 + this.agentName.hashCode()) * 31 + this.messages.hashCode();
        // Then the hashes of the constants false and true are folded in, followed by a final
        // multiply by 31. Because these constants never vary, equal instances still hash alike.
        return ((result * 31 + Boolean.hashCode(false)) * 31 + Boolean.hashCode(true)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("AgentChatUiState(sessionId=").append(this.sessionId).append(", agentId=").append(this.agentId).append(", agentName=");
        stringBuilder.append(this.agentName);
        stringBuilder.append(", messages=");
        stringBuilder.append(this.messages);
        // isLoading, isInputEnabled and error print as fixed false, true and null. None of them is
        // a field, and equals ignores them.
        stringBuilder.append(", isLoading=");
        stringBuilder.append(false);
        stringBuilder.append(", isInputEnabled=");
        stringBuilder.append(true);
        stringBuilder.append(", error=");
        stringBuilder.append("null)");
        return stringBuilder.toString();
    }
}
