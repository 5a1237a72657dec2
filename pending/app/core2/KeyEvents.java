/*
 * Static helpers for text layout and for routing key events the way the platform does before API
 * 28. createTextLayout wraps a string in a paragraph input and builds a layout from it.
 * dispatchKeyEventCompat takes the Activity or Dialog path: menu key to the action bar, then the
 * window, then the decor view. Otherwise it falls back to the view and the compat object.
 * dispatchUnhandledKeyEvent delivers events to views that captured a key code. Reflective lookups
 * run once, and their results stay in static fields for later calls.
 */
package app.core2;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.cylaria.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.WeakHashMap;

import vector.ImageVector;

public abstract class KeyEvents {

    public static textui.TextLayout createTextLayout(
            String text,
            textui.TextColor textColor,
            long letterSpacing,
            units.Density density,
            androidx.compose.ui.text.font.r_2 fontFamilyResolver,
            int minLines,
            int maxLines) {
        // One shared empty list fills both list arguments of the paragraph input.
        kotlin.collections.EmptyList emptyList = kotlin.collections.EmptyList.INSTANCE;
        textplatform.ParagraphInput content =
                new textplatform.ParagraphInput(text, textColor, emptyList, emptyList, fontFamilyResolver, density);
        return new textui.TextLayout(content, minLines, false, letterSpacing);
    }

    /**
     * This flag is set after the first lookup attempt, found or not, so a missing method is never
     * searched for again.
     */
    public static boolean menuMethodResolved;
    public static Method onMenuKeyEventMethod;
    /**
     * The same once-only flag, used for the dialog listener field lookup.
     */
    public static boolean dialogFieldResolved;
    public static Field onKeyListenerField;
    public static ImageVector cachedIcon;

    public static boolean dispatchUnhandledKeyEvent(View view, KeyEvent event) {
        WeakHashMap viewMap = androidx.core.view.p0_2.a;
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 28 the method does nothing and returns false.
        if (sdkInt < 28) {
            ArrayList viewsWithListeners = androidx.core.view.o0_2.d;
            androidx.core.view.o0_2 manager =
                    (androidx.core.view.o0_2) view.getTag(R.id.tag_unhandled_key_event_manager);
            Reference reference = null;
            // The manager lives in a view tag and is created on first use, so captured keys
            // persist between calls for the same view.
            if (manager == null) {
                manager = new androidx.core.view.o0_2();
                manager.a = null;
                manager.b = null;
                manager.c = null;
                view.setTag(R.id.tag_unhandled_key_event_manager, manager);
            }
            Reference lastEvent = manager.c;
            // The weak reference to the last event stops one event object from being processed
            // twice; a repeat goes straight to returning false.
            if (lastEvent == null || lastEvent.get() != event) {
                manager.c = new WeakReference<>(event);
                if (manager.b == null) {
                    manager.b = new SparseArray<>();
                }
                SparseArray capturedKeys = manager.b;
                // Action 1 is ACTION_UP, so a key's release takes its captured entry out of the
                // map and still uses it for this event.
                if (event.getAction() == 1) {
                    int indexOfKey = capturedKeys.indexOfKey(event.getKeyCode());
                    if (indexOfKey >= 0) {
                        reference = (WeakReference) capturedKeys.valueAt(indexOfKey);
                        capturedKeys.removeAt(indexOfKey);
                    }
                }
                // Other actions only read the entry and leave it in place.
                if (reference == null) {
                    reference = (WeakReference) capturedKeys.get(event.getKeyCode());
                }
                if (reference != null) {
                    View target = (View) reference.get();
                    if (target != null && target.isAttachedToWindow()) {
                        ArrayList listeners = (ArrayList) target.getTag(R.id.tag_unhandled_key_listeners);
                        if (listeners != null) {
                            int last = listeners.size() - 1;
                            if (last >= 0) {
                                // Any registered listener fails the cast.
                                listeners.get(last).getClass();
                                throw new ClassCastException();
                            }
                        }
                    }
                    // Any captured entry marks the event handled, even if its view was collected
                    // or is detached.
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean dispatchKeyEventCompat(
            androidx.core.view.m compat,
            View view,
            Window.Callback callback,
            KeyEvent event) {
        if (compat == null) {
            return false;
        }
        // From API 28 the compat object dispatches on its own.
        if (Build.VERSION.SDK_INT >= 28) {
            return compat.g(event);
        }
        if (callback instanceof Activity) {
            Activity activity = (Activity) callback;
            // User interaction is reported before any handler sees the key.
            activity.onUserInteraction();
            Window window = activity.getWindow();
            // Feature 8 is FEATURE_ACTION_BAR and key code 82 is KEYCODE_MENU, so only a menu key
            // with an action bar present is offered to the bar first.
            if (window.hasFeature(8)) {
                ActionBar bar = activity.getActionBar();
                if (event.getKeyCode() == 82 && bar != null) {
                    boolean handled = false;
                    if (!menuMethodResolved) {
                        try {
                            // The method is looked up on the bar's runtime class. When it is
                            // absent the field stays null and the menu key goes on to the window.
                            onMenuKeyEventMethod = bar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                        } catch (NoSuchMethodException e) {
                        }
                        menuMethodResolved = true;
                    }
                    Method method = onMenuKeyEventMethod;
                    if (method != null) {
                        try {
                            Object result = method.invoke(bar, event);
                            // A null result or a failed invoke leaves handled false.
                            if (result != null) {
                                handled = ((boolean) result) ? true : false;
                            }
                        } catch (IllegalAccessException | InvocationTargetException e) {
                        }
                    }
                    if (handled) {
                        return true;
                    }
                }
            }
            if (window.superDispatchKeyEvent(event)) {
                return true;
            }
            View decor = window.getDecorView();
            // p0_2.b on the decor view runs first. Only when it returns false does
            // KeyEvent.dispatch deliver to the activity, using the decor's dispatcher state, or
            // null when there is no decor.
            boolean unhandled = androidx.core.view.p0_2.b(decor, event)
                    || event.dispatch(activity, decor != null ? decor.getKeyDispatcherState() : null, activity);
            return unhandled ? true : false;
        }
        if (callback instanceof Dialog) {
            Dialog dialog = (Dialog) callback;
            // The dialog's private mOnKeyListener is read by reflection. A missing field leaves
            // the listener null, and dispatch goes straight to the window.
            if (!dialogFieldResolved) {
                try {
                    (onKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener")).setAccessible(true);
                } catch (NoSuchFieldException e) {
                }
                dialogFieldResolved = true;
            }
            Field field = onKeyListenerField;
            DialogInterface.OnKeyListener listener = null;
            if (field != null) {
                try {
                    listener = (DialogInterface.OnKeyListener) field.get(dialog);
                } catch (IllegalAccessException e) {
                }
            }
            // The listener sees the key first; if it returns true, dispatch ends here.
            if (listener != null && listener.onKey(dialog, event.getKeyCode(), event)) {
                return true;
            }
            Window window = dialog.getWindow();
            if (window.superDispatchKeyEvent(event)) {
                return true;
            }
            View decor = window.getDecorView();
            boolean unhandled = androidx.core.view.p0_2.b(decor, event)
                    || event.dispatch(dialog, decor != null ? decor.getKeyDispatcherState() : null, dialog);
            return unhandled ? true : false;
        }
        // For any other callback, the view's helper runs when a view is given, then the compat
        // object.
        if ((view != null && androidx.core.view.p0_2.b(view, event)) || compat.g(event)) {
            return true;
        }
        return false;
    }
}
