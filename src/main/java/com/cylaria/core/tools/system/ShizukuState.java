/*
 * Static holder of Shizuku status shared across the system tools: permission and binding flags,
 * the service binder, status and error text, registered listeners, and a Handler on the main
 * looper for posting work to the UI thread.
 */
package com.cylaria.core.tools.system;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;

public abstract class ShizukuState {
    public static boolean permissionGranted;
    public static boolean bound;
    public static IBinder service;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static String statusMessage = "";
    public static String errorMessage = "";
    /** Whether the Shizuku service is running (ShizukuAuthorizer.refreshState keeps it with bound). */
    public static volatile boolean isActive;
    public static final ArrayList listeners = new ArrayList<>();
}
