/*
 * Immutable holder of four int token counts: input, output, cache-creation and cache-read. The
 * bitmask constructor builds it from partly present data and the three-count constructor from
 * known values. equals, hashCode and toString all use the same four fields, so instances with
 * equal counts behave alike as map keys.
 */
package com.cylaria.features.agent.llm;

public final class Usage {

    public static final UsageCompanion Companion = new UsageCompanion();
    public final int inputTokens;
    public final int outputTokens;
    public final int cacheCreationInputTokens;
    public final int cacheReadInputTokens;

    /**
     * Each bit of seen0 marks one field as present: bit 0 inputTokens, bit 1 outputTokens, bit 2
     * cacheCreationInputTokens, bit 3 cacheReadInputTokens. A cleared bit forces that field to 0
     * and ignores the passed value, so seen0 = 5 keeps inputTokens and cacheCreationInputTokens
     * and zeroes the other two.
     */
    public Usage(int seen0, int inputTokens, int outputTokens, int cacheCreationInputTokens, int cacheReadInputTokens) {
        if ((seen0 & 1) == 0) {
            this.inputTokens = 0;
        } else {
            this.inputTokens = inputTokens;
        }
        if ((seen0 & 2) == 0) {
            this.outputTokens = 0;
        } else {
            this.outputTokens = outputTokens;
        }
        if ((seen0 & 4) == 0) {
            this.cacheCreationInputTokens = 0;
        } else {
            this.cacheCreationInputTokens = cacheCreationInputTokens;
        }
        if ((seen0 & 8) == 0) {
            this.cacheReadInputTokens = 0;
        } else {
            this.cacheReadInputTokens = cacheReadInputTokens;
        }
    }

    /**
     * Takes no cache-creation count, so cacheCreationInputTokens is always 0 here; the third
     * argument is the cache-read count.
     */
    public Usage(int inputTokens,
                 int outputTokens,
                 int cacheReadInputTokens) {
        this.inputTokens = inputTokens;
        this.outputTokens = outputTokens;
        this.cacheCreationInputTokens = 0;
        this.cacheReadInputTokens = cacheReadInputTokens;
    }

    public final int getInputTokens() {
        return this.inputTokens;
    }

    public final int getOutputTokens() {
        return this.outputTokens;
    }

    public final int getCacheCreationInputTokens() {
        return this.cacheCreationInputTokens;
    }

    public final int getCacheReadInputTokens() {
        return this.cacheReadInputTokens;
    }

    /**
     * Equal only to another Usage whose four counts all match.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Usage)) {
            return false;
        }
        Usage other = (Usage) obj;
        if (this.inputTokens != other.inputTokens) {
            return false;
        }
        if (this.outputTokens != other.outputTokens) {
            return false;
        }
        if (this.cacheCreationInputTokens != other.cacheCreationInputTokens) {
            return false;
        }
        if (this.cacheReadInputTokens != other.cacheReadInputTokens) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in declaration order with multiplier 31 and wraps on int overflow; counts
     * 1, 2, 0, 3 give ((1*31+2)*31+0)*31+3 = 31716.
     */
    @Override
    public final int hashCode() {
        int result = (((this.inputTokens * 31) + this.outputTokens) * 31) + this.cacheCreationInputTokens;
        int result2 = result * 31;
        int result3 = this.cacheReadInputTokens;
        return result2 + result3;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Usage(");
        sb.append("inputTokens=");
        sb.append(this.inputTokens);
        sb.append(", ");
        sb.append("outputTokens=");
        sb.append(this.outputTokens);
        sb.append(", ");
        sb.append("cacheCreationInputTokens=");
        sb.append(this.cacheCreationInputTokens);
        sb.append(", ");
        sb.append("cacheReadInputTokens=");
        sb.append(this.cacheReadInputTokens);
        sb.append(")");
        return sb.toString();
    }
}
