/*
 * Records one token usage entry: a timestamp, a provider and model string, and input, output and
 * cached-input token counts. equals compares those five fields, while hashCode and toString also
 * include an id fixed at 0.
 */
package com.cylaria.data.model

class TokenUsageRecord constructor(
    @JvmField val timestamp: Long,
    @JvmField val providerModel: String,
    @JvmField val inputTokens: Int,
    @JvmField val outputTokens: Int,
    @JvmField val cachedInputTokens: Int
) {
    /**
     * Checks identity first, then each field, stopping at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is com.cylaria.data.model.TokenUsageRecord) return false
        if (this.timestamp != other.timestamp) return false
        if (this.providerModel != other.providerModel) return false
        if (this.inputTokens != other.inputTokens) return false
        if (this.outputTokens != other.outputTokens) return false
        if (this.cachedInputTokens != other.cachedInputTokens) return false
        return true
    }

    /**
     * 0L.hashCode() is 0, so the first step yields 0 and the hash depends only on the five stored
     * fields, folded with multiplier 31.
     */
    override fun hashCode(): Int {
        // The id is always 0.
        var Result = 0L.hashCode() * 31
        Result = (timestamp.hashCode() + Result) * 31
        Result = (Result + providerModel.hashCode()) * 31
        Result = (inputTokens.hashCode() + Result) * 31
        Result = (outputTokens.hashCode() + Result) * 31
        Result = cachedInputTokens.hashCode() + Result
        return Result
    }

    override fun toString(): String {
        // The text shows id=0 even though the class stores no id.
        val sb = StringBuilder("TokenUsageRecord(id=0, timestamp=")
        sb.append(this.timestamp)
        sb.append(", providerModel=")
        sb.append(this.providerModel)
        sb.append(", inputTokens=")
        sb.append(this.inputTokens)
        sb.append(", outputTokens=")
        sb.append(this.outputTokens)
        sb.append(", cachedInputTokens=")
        sb.append(this.cachedInputTokens)
        sb.append(")")
        return sb.toString()
    }
}
