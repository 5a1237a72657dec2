/*
 * Groups the feature, model and decoder configs and compares, hashes and prints them as a value.
 * The endpoint and hotwords settings shown by toString are fixed constants, not fields.
 */
package com.k2fsa.sherpa.ncnn;

import asr.DecoderConfig;
import asr.FeatConfig;
import asr.ModelConfig;

public final class RecognizerConfig {
    /**
     * The three fields are public, mutable and start null, since no constructor sets them. All
     * three must be set before equals or hashCode is called, and changing one later changes the
     * hash.
     */
    public FeatConfig featConfig;
    public ModelConfig modelConfig;
    public DecoderConfig decoderConfig;

    // Endpoint rules, hotwords file and hotwords score are fixed values
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RecognizerConfig)) return false;
        RecognizerConfig other = (RecognizerConfig) o;
        // Only the three config fields can make two instances differ. Each Float.compare term
        // compares a constant with itself and is always true.
        return featConfig.equals(other.featConfig)
                && modelConfig.equals(other.modelConfig)
                && decoderConfig.equals(other.decoderConfig)
                && Float.compare(2.4f, 2.4f) == 0
                && Float.compare(1.2f, 1.2f) == 0
                && Float.compare(20.0f, 20.0f) == 0
                && Float.compare(1.5f, 1.5f) == 0;
    }

    @Override
    public final int hashCode() {
        int h = featConfig.hashCode();
        h = h * 31 + modelConfig.hashCode();
        h = h * 31 + decoderConfig.hashCode();
        // These constant terms shift every hash by the same amount, so only the three config
        // hashes separate instances.
        h = h * 31 + Boolean.hashCode(true);
        h = h * 31 + Float.hashCode(2.4f);
        h = h * 31 + Float.hashCode(1.2f);
        h = h * 31 + Float.hashCode(20.0f);
        // 961 is 31 squared, so this step equals one more 31-multiplied step with a zero term
        // before the last constant is added.
        h = h * 961 + Float.hashCode(1.5f);
        return h;
    }

    @Override
    public final String toString() {
        return "RecognizerConfig(featConfig=" + featConfig + ", modelConfig=" + modelConfig + ", decoderConfig=" + decoderConfig
                + ", enableEndpoint=true, rule1MinTrailingSilence=2.4, rule2MinTrailingSilence=1.2, rule3MinUtteranceLength=20.0, hotwordsFile=, hotwordsScore=1.5)";
    }
}
