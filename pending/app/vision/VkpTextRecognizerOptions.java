/*
 * Immutable options value made of three strings and a background low-latency flag. Two instances
 * are equal only when every field matches, and hashCode and toString are derived from the same
 * four fields.
 */
package app.vision;

public final class VkpTextRecognizerOptions {
    public final String configLabel;
    public final String modelDir;
    public final String languageHint;
    public final boolean enableLowLatencyInBackground;

    /**
     * None of the strings are checked for null, yet equals and hashCode call methods on all three.
     */
    public VkpTextRecognizerOptions(String configLabel, String modelDir, String languageHint, boolean enableLowLatencyInBackground) {
        this.configLabel = configLabel;
        this.modelDir = modelDir;
        this.languageHint = languageHint;
        this.enableLowLatencyInBackground = enableLowLatencyInBackground;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof VkpTextRecognizerOptions) {
            VkpTextRecognizerOptions vkpTextRecognizerOptions = (VkpTextRecognizerOptions) obj;
            // Strings are compared by content, so two separately built option sets with the same
            // text are equal.
            if (this.configLabel.equals(vkpTextRecognizerOptions.configLabel) && this.modelDir.equals(vkpTextRecognizerOptions.modelDir) && this.languageHint.equals(vkpTextRecognizerOptions.languageHint) && this.enableLowLatencyInBackground == vkpTextRecognizerOptions.enableLowLatencyInBackground) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For example, if the three string hashes are all 0 and the flag is false, the result is
        // ((1000003 * 1000003 * 1000003 * 1000003) with the XORs applied in int arithmetic) ^
        // 1237, with overflow wrapping.
        return ((((((this.configLabel.hashCode() ^ 1000003) * 1000003) ^ this.modelDir.hashCode()) * 1000003) ^ this.languageHint.hashCode()) * 1000003) ^ (true != this.enableLowLatencyInBackground ? 1237 : 1231);
    }

    @Override
    public final String toString() {
        return ai.onnxruntime.b_2.j(new StringBuilder("VkpTextRecognizerOptions{configLabel=").append(this.configLabel)
                .append(", modelDir=").append(this.modelDir).append(", languageHint=").append(this.languageHint)
                .append(", enableLowLatencyInBackground="), this.enableLowLatencyInBackground, "}");
    }
}
