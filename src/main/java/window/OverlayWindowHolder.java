package window;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The window an overlay panel is shown in: the window manager that holds the panel, the panel
 * itself while it is shown (null otherwise), and the main-thread handler its tasks are posted to.
 */
public final class OverlayWindowHolder {
    public final Object windowManager;
    public final Object handler;
    public Object panel;

    public OverlayWindowHolder(Context context) {
        this.windowManager = context.getSystemService(Context.WINDOW_SERVICE);
        this.handler = new Handler(Looper.getMainLooper());
    }
}
