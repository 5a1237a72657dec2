/*
 * A MessageRef that identifies a message by its int index. It uses value equality, so two
 * instances with the same index compare and hash alike.
 */
package com.cylaria.ui.features.chat.components;


public final class MessageIndex implements MessageRef {
    public final int index;

    public MessageIndex(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MessageIndex)) {
            return false;
        }
        MessageIndex messageIndex = (MessageIndex) other;
        return this.index == messageIndex.index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        // For index 3 this yields Message(index=3).
        return "Message(index=" + this.index + ")";
    }
}
