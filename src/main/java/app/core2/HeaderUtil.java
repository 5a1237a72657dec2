/*
 * Validates HTTP header names and values and builds OkHttp Headers from alternating name/value
 * strings; it also lazily builds a Compose vector icon cached in a static field. headersOf clones,
 * null-checks and trims every string, then runs each name/value pair through checkHeaderName and
 * checkHeaderValue before handing the array to Headers.of. Any bad character stops construction
 * with an IllegalArgumentException that names the character's code and index.
 */
package app.core2;

import graphics.Color2;
import graphics.SolidBrush;
import okhttp3.internal.Util;
import okhttp3.Headers;
import app.agent.plan.StepBuilder;
import kotlin.internal.ProgressionUtilKt;
import kotlin.text.StringsKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import vector.ImageVectorBuilder;
import androidx.compose.ui.graphics.vector.VectorKt;

public abstract class HeaderUtil {

    /**
     * Cache for getSummarize; null until the first call, then reused.
     */
    public static ImageVector summarize;
    public static boolean enabled;

    /**
     * Accepts only visible ASCII, '!' through '~'; a space, a control character or any non-ASCII
     * char fails. For "Content Type", the space at index 7 is reported as 0x20, and an empty name
     * fails before the loop.
     */
    public static void checkHeaderName(String name) {
        if (name.length() <= 0) {
            throw new IllegalArgumentException("name is empty");
        }

        for (int c = 0; c < name.length(); c++) {
            char ch = name.charAt(c);
            if (!('!' <= ch && ch < '\u007f')) {
                throw new IllegalArgumentException(Util.format("Unexpected char %#04x at %d in header name: %s", (int) ch, c, name).toString());
            }
        }
    }

    /**
     * Allows tab plus ' ' through '~', so an empty value passes while CR or LF fails. The name is
     * used only in the error message.
     */
    public static void checkHeaderValue(String value, String name) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);

            if (!(c == '\t' || (' ' <= c && c < '\u007f'))) {

                // The value is left out of the message for sensitive headers.
                String message = Util.format("Unexpected char %#04x at %d in %s value", Integer.valueOf(c), Integer.valueOf(i), name).toString() + (Util.isSensitiveHeader(name) ? "" : ": " + value).toString();


                throw new IllegalArgumentException("" + message);
            }
        }
    }


    /**
     * On the first call, builds the 24 by 24 "Filled.Summarize" icon as one path of five closed
     * subpaths with a default-color solid brush, then stores it in summarize so later calls return
     * the same object.
     */
    public static final ImageVector getSummarize() {
        ImageVector cached = summarize;
        if (cached != null) {
            return cached;
        }
        ImageVectorBuilder imageVectorBuilder = new ImageVectorBuilder("Filled.Summarize", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
        int defaultFillType = VectorKt.getDefaultFillType();
        SolidBrush solidBrush = new SolidBrush(Color2.defaultColor);
        StepBuilder stepBuilder = new StepBuilder(2);
        stepBuilder.addPathStart(15.0f, 3.0f);
        stepBuilder.addHorizontalLineTo(5.0f);
        stepBuilder.addCurveTo(3.9f, 3.0f, 3.01f, 3.9f, 3.01f, 5.0f);
        stepBuilder.addMoveTo(3.0f, 19.0f);
        stepBuilder.addRelativeCurveTo(0.0f, 1.1f, 0.89f, 2.0f, 1.99f, 2.0f);
        stepBuilder.addHorizontalLineTo(19.0f);
        stepBuilder.addRelativeCurveTo(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
        stepBuilder.addRelativeHorizontalLineTo(9.0f);
        stepBuilder.addMoveTo(15.0f, 3.0f);
        stepBuilder.addClose();
        stepBuilder.addPathStart(8.0f, 17.0f);
        stepBuilder.addRelativeCurveTo(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
        stepBuilder.addRelativeSmoothCurveTo(0.45f, -1.0f, 1.0f, -1.0f);
        stepBuilder.addRelativeSmoothCurveTo(1.0f, 0.45f, 1.0f, 1.0f);
        stepBuilder.addSmoothCurveTo(8.55f, 17.0f, 8.0f, 17.0f);
        stepBuilder.addClose();
        stepBuilder.addPathStart(8.0f, 13.0f);
        stepBuilder.addRelativeCurveTo(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
        stepBuilder.addRelativeSmoothCurveTo(0.45f, -1.0f, 1.0f, -1.0f);
        stepBuilder.addRelativeSmoothCurveTo(1.0f, 0.45f, 1.0f, 1.0f);
        stepBuilder.addSmoothCurveTo(8.55f, 13.0f, 8.0f, 13.0f);
        stepBuilder.addClose();
        stepBuilder.addPathStart(8.0f, 9.0f);
        stepBuilder.addCurveTo(7.45f, 9.0f, 7.0f, 8.55f, 7.0f, 8.0f);
        stepBuilder.addRelativeSmoothCurveTo(0.45f, -1.0f, 1.0f, -1.0f);
        stepBuilder.addRelativeSmoothCurveTo(1.0f, 0.45f, 1.0f, 1.0f);
        stepBuilder.addSmoothCurveTo(8.55f, 9.0f, 8.0f, 9.0f);
        stepBuilder.addClose();
        stepBuilder.addPathStart(14.0f, 10.0f);
        stepBuilder.addRelativeHorizontalLineTo(4.5f);
        stepBuilder.addLineTo(5.5f, 5.5f);
        stepBuilder.addHorizontalLineTo(14.0f);
        stepBuilder.addClose();
        ImageVectorBuilder.addPath(imageVectorBuilder, stepBuilder.items, solidBrush);
        ImageVector imageVector = imageVectorBuilder.build();
        summarize = imageVector;
        return imageVector;
    }


    /**
     * An odd count, such as three strings, fails at once. Because the work is done on a clone, the
     * caller's array is never trimmed or modified.
     */
    public static Headers headersOf(String... vararg) {
        if (vararg.length % 2 != 0) {
            throw new IllegalArgumentException("Expected alternating header names and values");
        }

        String[] namesAndValues = vararg.clone();
        int inc = 0;
        for (int i = 0, length = namesAndValues.length; i < length; ++i) {
            String name = namesAndValues[i];
            // Every element, name or value alike, is null-checked and trimmed first, so both
            // validators see trimmed text.
            if (name == null) throw new IllegalArgumentException("Headers cannot be null");
            namesAndValues[i] = (StringsKt.trim((CharSequence) name)).toString();
        }

        // Index of the last header name.
        int end = ProgressionUtilKt.getProgressionLastElement(0, namesAndValues.length - 1, 2);
        // With 4 strings, end is 2, so pairs start at indexes 0 and 2; with no strings it is -1,
        // the loop is skipped, and empty Headers are built.
        if (end >= 0) {
            while (true) {
                String name = namesAndValues[inc];
                String value = namesAndValues[inc + 1];
                checkHeaderName(name);
                checkHeaderValue(value, name);
                if (inc == end) {
                    break;
                }
                inc += 2;
            }
        }
        return Headers.of(namesAndValues);
    }


}
