/*
 * Provides one static, insertion-ordered LinkedHashMap shared by the whole process; iteration
 * follows insertion order.
 */
package com.cylaria.core.tools.system.shell;

import java.util.LinkedHashMap;

public abstract class ShellSessionRegistry {
    public static final LinkedHashMap sessions = new LinkedHashMap();
}
