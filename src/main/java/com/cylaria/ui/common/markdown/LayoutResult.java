/*
 * Immutable value holding a height, an actual width and a list of instructions. Equality, hashing
 * and the text form all cover the three fields.
 */
package com.cylaria.ui.common.markdown;

import java.util.List;

public final class LayoutResult {

    public final float height;
    public final float actualWidth;
    public final List instructions;

    public LayoutResult(float height, float actualWidth, List instructions) {
        this.height = height;
        this.actualWidth = actualWidth;
        this.instructions = instructions;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof LayoutResult)) {
            return false;
        }
        LayoutResult layoutResult = (LayoutResult) object;
        // Float.compare rather than ==, so NaN matches NaN and 0.0f differs from -0.0f, consistent
        // with Float.hashCode in hashCode.
        if (Float.compare(this.height, layoutResult.height) != 0) {
            return false;
        }
        if (Float.compare(this.actualWidth, layoutResult.actualWidth) != 0) {
            return false;
        }
        // instructions must be non-null, or equals and hashCode throw NullPointerException.
        return this.instructions.equals(layoutResult.instructions);
    }

    @Override
    public final int hashCode() {
        // Folds height, then width, each step multiplied by 31, then adds the list's hash, so
        // swapping height and width changes the result.
        return this.instructions.hashCode() + (Float.hashCode(this.height) * 31 + Float.hashCode(this.actualWidth)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("LayoutResult(height=");
        stringBuilder.append(this.height);
        stringBuilder.append(", actualWidth=");
        stringBuilder.append(this.actualWidth);
        stringBuilder.append(", instructions=");
        stringBuilder.append(this.instructions);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
