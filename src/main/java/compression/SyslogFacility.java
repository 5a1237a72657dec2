/*
 * Lists syslog facility names; class initialization also builds an unmodifiable set of all the
 * constants.
 */
package compression;

import java.util.Collections;
import java.util.EnumSet;

public enum SyslogFacility {
    DAEMON, USER, AUTH, LOCAL0, LOCAL1, LOCAL2, LOCAL3, LOCAL4, LOCAL5, LOCAL6, LOCAL7;

    static {
        Collections.unmodifiableSet(EnumSet.allOf(SyslogFacility.class));
    }
}
