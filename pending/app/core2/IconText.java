/*
 * Builds and caches a down-arrow vector icon, gives SegmentFinder a base class, and adds two
 * string helpers. Subclasses supply nextIndex and previousIndex, which return -1 when there is no
 * index. The four boundary methods are built on those two and pass -1 straight through.
 * formatLenient fills "%s" placeholders and does not stop when an argument's toString throws.
 */
package app.core2;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import segments.SegmentFinder;
import text.FormatUtils;
import util.TimingLog;
import vector.LineTo;
import vector.MoveTo;
import vector.PathClose;
import vector.RelativeLineTo;

public abstract class IconText implements SegmentFinder {

    /**
     * Cache for keyboardArrowDown; it stays null until the first call builds the icon.
     */
    public static vector.ImageVector keyboardArrowDownIcon;

    /**
     * Returns the cached icon if there is one, so only the first call builds the path and every
     * later call gets that same instance.
     */
    public static final vector.ImageVector keyboardArrowDown() {
        vector.ImageVector imageVector = keyboardArrowDownIcon;
        if (imageVector != null) {
            return imageVector;
        }
        vector.ImageVectorBuilder builder = new vector.ImageVectorBuilder(
                "Outlined.KeyboardArrowDown",
                24.0f,
                24.0f,
                24.0f,
                24.0f,
                0L,
                0,
                false,
                96);
        int i = vector.VectorDefaults.defaultFillType;
        graphics.SolidBrush brush = new graphics.SolidBrush(graphics.Color2.defaultColor);
        ArrayList pathData = new ArrayList(32);
        // Path: start (7.41, 8.59), line to (12, 13.17), +4.59,-4.58 to (16.59, 8.59), line to
        // (18, 10), -6,+6 to (12, 16), -6,-6 to (6, 10), then +1.41,-1.41 back to the start.
        pathData.add(new MoveTo(7.41f, 8.59f));
        pathData.add(new LineTo(12.0f, 13.17f));
        pathData.add(new RelativeLineTo(4.59f, -4.58f));
        pathData.add(new LineTo(18.0f, 10.0f));
        pathData.add(new RelativeLineTo(-6.0f, 6.0f));
        pathData.add(new RelativeLineTo(-6.0f, -6.0f));
        pathData.add(new RelativeLineTo(1.41f, -1.41f));

        keyboardArrowDownIcon = TimingLog.build(pathData, PathClose.INSTANCE, builder, pathData, brush);
        return keyboardArrowDownIcon;
    }

    @Override
    public int nextOrSelf(int index) {
        int next = nextIndex(index);
        if (next == -1) {
            return -1;
        }
        int further = nextIndex(next);
        if (further == -1) {
            return -1;
        }
        return next;
    }

    @Override
    public int previousOrSelf(int index) {
        // Mirrors nextOrSelf: the previous index is returned only if another index comes before
        // it, otherwise -1.
        int prev = previousIndex(index);
        if (prev == -1) {
            return -1;
        }
        int further = previousIndex(prev);
        if (further == -1) {
            return -1;
        }
        return prev;
    }

    @Override
    public int previousBoundary(int index) {
        return previousIndex(index);
    }

    @Override
    public int nextBoundary(int index) {
        return nextIndex(index);
    }

    public abstract int nextIndex(int index);

    public abstract int previousIndex(int index);

    /** Replaces each "%s" with the next argument; arguments left over are appended in brackets. */
    public static String formatLenient(String format, Object... args) {
        // The first pass writes each argument's string form back into args, so the caller's array
        // changes; a null argument becomes "null".
        int i = 0;
        while (true) {
            int length = args.length;
            if (i >= length) {
                break;
            }
            Object obj = args[i];
            if (obj == null) {
                obj = "null";
            } else {
                try {
                    obj = obj.toString();
                } catch (Exception e) {
                    // A toString that throws is logged as a warning and replaced by
                    // "<ClassName@hexIdentityHash threw ExceptionClass>".
                    String objectToString = androidx.compose.material3.b2_2.i(obj.getClass().getName(), "@",
                            Integer.toHexString(System.identityHashCode(obj)));
                    Logger logger = Logger.getLogger("com.google.common.base.Strings");
                    String msg = "Exception during lenientFormat for ".concat(objectToString);
                    Level level = Level.WARNING;
                    logger.logp(level, "com.google.common.base.Strings", "lenientToString", msg, (Throwable) e);
                    obj = FormatUtils.concat("<", objectToString, " threw ", e.getClass().getName(), ">");
                }
            }
            args[i] = obj;
            i = i + 1;
        }
        int length = format.length();
        int match = 0;
        int argCount = args.length;
        StringBuilder sb = new StringBuilder(argCount * 16 + length);
        int argIndex = 0;
        int start = 0;
        while (true) {
            length = args.length;
            // Stops when the arguments run out or no "%s" is left. For "a %s b" with ("x", "y"), x
            // goes in at index 2, and the search from index 4 finds nothing.
            if (argIndex >= length || (match = format.indexOf("%s", match)) == -1) {
                break;
            }
            sb.append(format, start, match);
            sb.append(args[argIndex]);
            match += 2;
            start = match;
            argIndex = argIndex + 1;
        }
        // Appends the rest of the template. Placeholders beyond the argument count stay as they
        // are, so "%s-%s" with ("x") gives "x-%s".
        sb.append(format, start, format.length());
        // Arguments left unused are appended in brackets, which turns the example above into "a x
        // b [y]".
        if (argIndex < length) {
            sb.append(" [");
            sb.append(args[argIndex]);
            for (int j = argIndex + 1; j < args.length; j++) {
                sb.append(", ");
                sb.append(args[j]);
            }
            sb.append(']');
        }
        return sb.toString();
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
