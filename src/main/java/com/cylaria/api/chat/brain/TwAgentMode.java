/*
 * Immutable value holding three agent flags. Equality, hashing and toString use all three, and
 * copy builds a changed instance while leaving the original as it is.
 */
package com.cylaria.api.chat.brain;

public final class TwAgentMode {
    public final boolean yoloMode;
    public final boolean fastMode;
    public final boolean highEffortReasoning;

    public TwAgentMode(boolean yoloMode, boolean fastMode, boolean highEffortReasoning) {
        this.yoloMode = yoloMode;
        this.fastMode = fastMode;
        this.highEffortReasoning = highEffortReasoning;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TwAgentMode)) return false;
        TwAgentMode other = (TwAgentMode) o;
        if (yoloMode != other.yoloMode) return false;
        if (fastMode != other.fastMode) return false;
        return highEffortReasoning == other.highEffortReasoning;
    }

    @Override
    public final int hashCode() {
        // The flags are combined in declaration order with factor 31. With all three true the hash
        // is (1231*31+1231)*31+1231 = 1,222,383.
        int h = Boolean.hashCode(yoloMode);
        h = h * 31 + Boolean.hashCode(fastMode);
        h = h * 31 + Boolean.hashCode(highEffortReasoning);
        return h;
    }

    @Override
    public final String toString() {
        return "TwAgentMode(yoloMode=" + yoloMode + ", fastMode=" + fastMode + ", highEffortReasoning=" + highEffortReasoning + ")";
    }

    // Bits set in mask take the value from obj instead of the argument
    public static TwAgentMode copy(TwAgentMode obj, boolean yolo, boolean fast, boolean effort, int mask) {
        // Example: with mask 5 (bits 1 and 4), obj all false and all arguments true, yolo and
        // effort come from obj, giving TwAgentMode(false, true, false). With mask 0, obj is never
        // read and may be null.
        if ((mask & 1) != 0) yolo = obj.yoloMode;
        if ((mask & 2) != 0) fast = obj.fastMode;
        if ((mask & 4) != 0) effort = obj.highEffortReasoning;
        return new TwAgentMode(yolo, fast, effort);
    }
}
