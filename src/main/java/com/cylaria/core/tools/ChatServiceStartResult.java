/*
 * Result of starting the chat service: a success flag plus a millisecond timestamp. The decoding
 * constructor needs success (bit 0 of seen) and falls back to the current time when bit 1 is
 * clear; the one-argument constructor always stamps the current time.
 */
package com.cylaria.core.tools;

import kotlinx.serialization.internal.PluginExceptionsKt;

public final class ChatServiceStartResult extends ToolResultData {

    public static final ChatServiceStartResultCompanion Companion = new ChatServiceStartResultCompanion();
    public final boolean success;
    public final long timestamp;

    /**
     * Example: seen 1 keeps success and uses now; seen 3 takes both inputs; seen 2 or 0 throws.
     */
    public ChatServiceStartResult(int seen, long timestamp, boolean success) {
        // The required "success" field was not present in the decoded input
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, ChatServiceStartResultSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.success = success;
        // Without a decoded timestamp the current time is used
        if ((seen & 2) == 0) {
            this.timestamp = System.currentTimeMillis();
        } else {
            this.timestamp = timestamp;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatServiceStartResult)) {
            return false;
        }
        ChatServiceStartResult chatServiceStartResult = (ChatServiceStartResult) obj;
        if (this.success != chatServiceStartResult.success) {
            return false;
        }
        // Both fields count, so two results with the same success but stamped in different
        // milliseconds are unequal.
        return this.timestamp == chatServiceStartResult.timestamp;
    }

    @Override
    public final int hashCode() {
        // Computes 31 times the success hash plus the timestamp hash, matching the two fields
        // equals compares.
        return Long.hashCode(this.timestamp) + (Boolean.hashCode(this.success) * 31);
    }

    @Override
    public final String toString() {
        // The timestamp is left out, so results differing only in time print the same text.
        return this.success ? "Chat service started and connected successfully" : "Chat service connection failed";
    }

    public ChatServiceStartResult(boolean success) {
        long currentTimeMillis = System.currentTimeMillis();
        this.success = success;
        this.timestamp = currentTimeMillis;
    }
}
