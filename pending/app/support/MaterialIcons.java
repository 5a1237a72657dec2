/*
 * Holds two static helpers. One rebuilds a known exception type with a new origin and message. The
 * other builds the calendar-today icon path once and keeps it in a public static field for reuse.
 */
package app.support;

import drawing.ArcDrawing;
import origin.ErrorOrigin;
import app.agent.plan.StepBuilder;
import unsupported.UnexpectedExceptionType;
import wrapped.SourceException;
import wrapped.SourceFailureException;

public abstract class MaterialIcons {
    public static e1.f_2 calendarTodayIcon;

    /**
     * Only SourceException and SourceFailureException are mapped, each to a new instance of the
     * same type. The cause is not attached to the result. Any other cause, including null, since
     * instanceof fails on null, throws UnexpectedExceptionType.
     */
    public static final Exception wrapException(ErrorOrigin origin, String message, Exception cause) throws UnexpectedExceptionType {
        if (cause instanceof SourceException) {
            return new SourceException(origin, message);
        }
        if (cause instanceof SourceFailureException) {
            return new SourceFailureException(origin, message);
        }
        throw new UnexpectedExceptionType();
    }

    /**
     * The first call builds and stores the icon, and later calls return that same object.
     * Assigning calendarTodayIcon null elsewhere makes the next call build it again.
     */
    public static final e1.f_2 getCalendarTodayIcon() {
        e1.f_2 cachedIcon = calendarTodayIcon;
        if (cachedIcon != null) {
            return cachedIcon;
        }
        e1.e_2 imageVectorBuilder = new e1.e_2("Filled.CalendarToday", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
        int defaultFillType = e1.h0.a;
        y0.u0_2 fill = new y0.u0_2(y0.w_2.b);
        // Every command below is appended in order to this one builder, and its nodes become the
        // single filled path.
        StepBuilder pathBuilder = new StepBuilder(2);
        pathBuilder.addRelativeMoveTo(20.0f, 3.0f);
        pathBuilder.addVerticalLineTo(-1.0f);
        pathBuilder.addMoveTo(19.0f, 1.0f);
        pathBuilder.addVerticalLineTo(-2.0f);
        pathBuilder.addRelativeVerticalLineTo(2.0f);
        pathBuilder.addMoveTo(7.0f, 3.0f);
        pathBuilder.addMoveTo(7.0f, 1.0f);
        pathBuilder.addMoveTo(5.0f, 1.0f);
        pathBuilder.addRelativeVerticalLineTo(2.0f);
        pathBuilder.addMoveTo(4.0f, 3.0f);
        pathBuilder.addArcTo(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
        pathBuilder.addRelativeVerticalLineTo(16.0f);
        pathBuilder.addArcTo(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
        pathBuilder.addVerticalLineTo(16.0f);
        pathBuilder.addArcTo(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
        pathBuilder.addMoveTo(22.0f, 5.0f);
        pathBuilder.addArcTo(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
        // These helpers append to the same pathBuilder after the arcs, so the order of the calls
        // decides the order of the commands.
        ArcDrawing.appendLines(pathBuilder, 20.0f, 21.0f, 4.0f, 21.0f);
        ArcDrawing.appendRect(pathBuilder, 4.0f, 8.0f, 16.0f, 13.0f);
        // The nodes are handed over only once all the commands are in place, and b() then produces
        // the icon.
        e1.e_2.a(imageVectorBuilder, pathBuilder.nodes, fill);
        e1.f_2 icon = imageVectorBuilder.b();
        // The result is cached before it is returned, so the path is built only once while the
        // field stays set.
        calendarTodayIcon = icon;
        return icon;
    }
}
