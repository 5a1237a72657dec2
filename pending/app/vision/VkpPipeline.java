/*
 * Subclass that hands a PipelineConfig straight to its superclass constructor and adds nothing of
 * its own.
 */
package app.vision;

import pipeline.PipelineConfig;

public final class VkpPipeline extends com.google.android.libraries.vision.visionkit.pipeline.alt.b_2 {
    public VkpPipeline(PipelineConfig config) {
        super(config);
    }
}
