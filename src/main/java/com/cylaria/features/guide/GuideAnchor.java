/*
 * Pairs a guide step with a priority; the mutable x and y offsets start at 0.
 */
package com.cylaria.features.guide;

public final class GuideAnchor {
    public final GuideStep step;
    public final int priority;

    public float offsetX;
    public float offsetY;

    public GuideAnchor(GuideStep step, int priority) {
        this.step = step;
        this.priority = priority;
    }
}
