package common;

import android.os.Build;

/** Device facts that ActivityFlagTask reads. */
public final class Util {
    public static final int apiLevel = Build.VERSION.SDK_INT;

    private Util() {
    }
}
