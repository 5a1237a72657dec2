/*
 * Creates threads named AnrMonitor-Watchdog at maximum priority; because they are daemons, they do
 * not keep the JVM running at exit.
 */
package com.cylaria.util;

import java.util.concurrent.ThreadFactory;

public final class WatchdogThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "AnrMonitor-Watchdog");
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.setDaemon(true);
        return thread;
    }
}
