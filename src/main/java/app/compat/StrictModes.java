/*
 * Static helper that calls permitUnsafeIntentLaunch on a StrictMode VM policy builder and returns
 * the builder it gets back.
 */
package app.compat;

import android.os.StrictMode;

public abstract class StrictModes {

    public static StrictMode.VmPolicy.Builder permitUnsafeIntentLaunch(StrictMode.VmPolicy.Builder builder) {
        return builder.permitUnsafeIntentLaunch();
    }
}
