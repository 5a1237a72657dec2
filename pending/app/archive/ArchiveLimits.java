/*
 * Holds two fixed size limits as constants and registers the class with ClassRegistry when it is
 * loaded.
 */
package app.archive;

import sn.ClassRegistry;
import tm.ScheduleSerializer;

public abstract class ArchiveLimits extends ScheduleSerializer {

    public static final double MAX_RATIO = 1e-2;
    public static final long MAX_SIZE = 0xFFFFFFFFL;

    static {
        ClassRegistry.register(ArchiveLimits.class);
    }

}
