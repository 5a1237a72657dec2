/*
 * Builds a Context for inflating a view when the view's attributes name a materialThemeOverlay. It
 * returns the given context unchanged when no overlay is set, or when the context is already a
 * ThemeContextWrapper whose themeResId equals that overlay. Otherwise it wraps the context with
 * the overlay and then applies any theme named by the view's own theme attribute.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.cylaria.R;

import theming.ThemeContextWrapper;

public abstract class ThemeOverlayUtils {

    /**
     * Index 0 is android:theme and index 1 the app's theme attribute, and createThemedContext
     * reads them by those positions.
     */
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};

    public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

    public static Context createThemedContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int themeOverlayId;
        TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int themeOverlayId2 = a.getResourceId(0, 0);
        a.recycle();
        boolean isContextThemeWrapper = (context instanceof ThemeContextWrapper) && ((ThemeContextWrapper) context).themeResId == themeOverlayId2;
        if (themeOverlayId2 == 0 || isContextThemeWrapper) {
            return context;
        }
        ThemeContextWrapper contextThemeWrapper = new ThemeContextWrapper(context, themeOverlayId2);
        // These attributes are read from the original context, not the wrapper, and android:theme
        // wins when both are set.
        TypedArray a2 = context.obtainStyledAttributes(attrs, themeAttrs);
        int androidThemeId = a2.getResourceId(0, 0);
        int appThemeId = a2.getResourceId(1, 0);
        a2.recycle();
        if (androidThemeId != 0) {
            themeOverlayId = androidThemeId;
        } else {
            themeOverlayId = appThemeId;
        }
        if (themeOverlayId != 0) {
            // Applied with force true, so the view's theme overrides values the overlay already
            // set.
            contextThemeWrapper.getTheme().applyStyle(themeOverlayId, true);
        }
        return contextThemeWrapper;
    }
}
