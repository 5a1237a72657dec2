/*
 * Creates views during inflation. Factory methods return the app's own widget classes for text
 * views, buttons, check boxes, edit texts and spinners, and createView builds any other class by
 * reflection. Reflective creation resolves the name with an optional package prefix, caches the
 * class's (Context, AttributeSet) constructor in a static cache keyed by the bare name, and
 * invokes it with this instance's constructorArgs array.
 */
package app.docs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.collection.m0_2;

import com.cylaria.R;

import java.lang.reflect.Constructor;

import widget.InflatedButton;
import widget.InflatedCheckBox;
import widget.InflatedEditText;
import widget.InflatedTextView;
import widget.PrefFlowOwnerC;

public class ViewInflater {
    public static final Class<?>[] CONSTRUCTOR_SIGNATURE = { Context.class,
                                                             AttributeSet.class };
    public static final int[] ON_CLICK_ATTRS = { android.R.attr.onClick },
                              ACCESSIBILITY_HEADING_ATTRS = { android.R.attr.accessibilityHeading },
                              ACCESSIBILITY_PANE_TITLE_ATTRS = { android.R.attr.accessibilityPaneTitle },
                              SCREEN_READER_FOCUSABLE_ATTRS = { android.R.attr.screenReaderFocusable };
    public static final String[] WIDGET_PACKAGE_PREFIXES = { "android.widget.",
                                                             "android.view.",
                                                             "android.webkit." };
    /**
     * Shared by every instance and keyed by the unprefixed name, so the first prefix that resolves
     * a given name decides the class for all later calls with that name.
     */
    public static final m0_2 CONSTRUCTOR_CACHE = new m0_2(0);
    /**
     * One array reused across calls on this instance; its two slots must hold the Context and
     * AttributeSet in the order of CONSTRUCTOR_SIGNATURE when createView runs.
     */
    public final Object[] constructorArgs = new Object[2];

    public InflatedTextView createTextView(Context context, AttributeSet attrs) {
        return new InflatedTextView(context, attrs);
    }

    public InflatedButton createButton(Context context, AttributeSet attrs) {
        // Passes buttonStyle as the default style attribute, so themed button styling applies when
        // the XML sets no style.
        return new InflatedButton(context, attrs, R.attr.buttonStyle);
    }

    public InflatedCheckBox createCheckBox(Context context, AttributeSet attrs) {
        return new InflatedCheckBox(context, attrs, R.attr.checkboxStyle);
    }

    public InflatedEditText createEditText(Context context, AttributeSet attrs) {
        return new InflatedEditText(context, attrs);
    }

    public PrefFlowOwnerC createSpinner(Context context, AttributeSet attrs) {
        return new PrefFlowOwnerC(context, attrs);
    }

    /**
     * Instantiates a view class by reflection, caching its constructor by name; returns null on failure.
     */
    @SuppressWarnings("unchecked")
    public final View createView(Context context, String name, String prefix) {
        m0_2 cache;

        cache = CONSTRUCTOR_CACHE;
        // A cache hit skips class loading and constructor lookup entirely.
        Constructor<? extends View> constructor = (Constructor<? extends View>) cache.get(name);

        try {
            Class<? extends View> clazz;

            if (constructor == null) {
                // For example, name "TextView" with prefix "android.widget." gives
                // "android.widget.TextView"; a null prefix treats the name as already fully
                // qualified.
                String fullName = prefix != null ? prefix + name : name;
                ClassLoader classLoader = context.getClassLoader();
                // The class is loaded without being initialized. asSubclass throws
                // ClassCastException for non-View classes, which the catch below turns into null.
                clazz = Class.forName(fullName, false, classLoader).asSubclass(View.class);
                constructor = clazz.getConstructor(CONSTRUCTOR_SIGNATURE);
                // Only a successful lookup is cached, so a name that fails is looked up again on
                // every call.
                cache.put(name, constructor);
            }

            constructor.setAccessible(true);
            return constructor.newInstance(constructorArgs);
        } catch (Exception e) {
            return null;
        }
    }

}
