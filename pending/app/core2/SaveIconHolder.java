/*
 * Provides three independent static helpers: bit interleaving for a 16-bit value, a save icon
 * built lazily and cached, and a check for URL spans in annotated text. Only getSaveIcon uses
 * shared state, the cachedIcon field, which it fills on the first call and returns afterwards.
 */
package app.core2;

import java.util.List;

public abstract class SaveIconHolder {

    public static vector.ImageVector cachedIcon;

    // Spreads the low 16 bits apart so that a zero bit sits between each of them.
    public static int interleaveBits(int value) {
        // Bits above the low 16 are dropped. For 11 (binary 1011) the steps end at 69 (binary
        // 1000101), with bits 0, 1 and 3 moving to 0, 2 and 6.
        value = value & 0xffff;
        value = (value | (value << 8)) & 0xff00ff;
        value = (value | (value << 4)) & 0xf0f0f0f;
        value = (value | (value << 2)) & 0x33333333;
        value = (value | (value << 1)) & 0x55555555;
        return value;
    }

    public static final vector.ImageVector getSaveIcon() {
        // Once set, the same ImageVector object is returned on every later call. Clearing
        // cachedIcon to null makes the next call rebuild the icon.
        vector.ImageVector cached = cachedIcon;
        if (cached != null) {
            return cached;
        } else {
            vector.ImageVectorBuilder builder = new vector.ImageVectorBuilder("Filled.Save", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
            int fillDefault = vector.VectorDefaults.defaultValue;
            paint.SolidBrush brush = new paint.SolidBrush(paint.Color2.defaultColor);
            app.agent.plan.StepBuilder pathBuilder = com.cylaria.api.chat.brain.BrainHelpers.createRectPath(17.0f, 3.0f, 5.0f, 3.0f);
            pathBuilder.addArcTo(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
            pathBuilder.addRelativeVerticalLineTo(14.0f);
            pathBuilder.addArcTo(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f);
            pathBuilder.addVerticalLineTo(14.0f);
            pathBuilder.addArcTo(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
            timing.TimingLog.addTimedSegment(pathBuilder, 21.0f, 7.0f, -4.0f, -4.0f);
            pathBuilder.addRelativeMoveTo(12.0f, 19.0f);
            pathBuilder.addArcTo(-1.66f, 0.0f, -3.0f, -1.34f, -3.0f, -3.0f);
            pathBuilder.addRelativeQuadTo(1.34f, -3.0f, 3.0f, -3.0f);
            pathBuilder.addRelativeQuadTo(3.0f, 1.34f, 3.0f, 3.0f);
            pathBuilder.addRelativeQuadTo(-1.34f, 3.0f, -3.0f, 3.0f);
            shapes.PathSegments.startSegment(pathBuilder, 15.0f, 9.0f, 5.0f, 9.0f);
            shapes.PathSegments.finishSegment(pathBuilder, 5.0f, 5.0f, 10.0f, 4.0f);
            vector.ImageVectorBuilder.addPath(builder, pathBuilder.items, brush);
            vector.ImageVector icon = builder.build();
            cachedIcon = icon;
            return icon;
        }
    }

    public static final boolean hasUrlSpan(richtext.SourceText annotatedString) {
        int length = annotatedString.text.length();
        List<richtext.SpanRange> annotations = annotatedString.spans;
        // A null spans list means there are no spans, so the method returns false. Otherwise the
        // scan ends with true at the first UrlSpan that passes the overlap test against the range
        // 0 to the text length.
        if (annotations != null) {
            int size = annotations.size();
            for (int i = 0; i < size; i++) {
                richtext.SpanRange range = annotations.get(i);
                if (range.span instanceof richtext.UrlSpan && richtext.SpanOverlap.overlaps(0, length, range.start, range.end)) {
                    return true;
                }
            }
        }
        return false;
    }
}
