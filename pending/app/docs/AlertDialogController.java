/*
 * Holds per-dialog state for a ThemedAlertDialog. It reads layout resource ids once from the alert
 * dialog style attributes, and it keeps the title, icon, button texts, list and custom view
 * references that the builder fills before the dialog is shown. Button listeners are wrapped as
 * Messages from a DialogHandler that holds the dialog only through a WeakReference, so a pending
 * message does not keep the dialog reachable. Two static helpers support view setup: one searches
 * a view tree for a text editor, the other chooses one of two candidate containers and inflates
 * it.
 */
package app.docs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import com.cylaria.R;

import java.lang.ref.WeakReference;

import handler.DialogHandler;
import res.Styleables;

public final class AlertDialogController {
    /**
     * Depth-first search that returns true as soon as the view itself or any descendant reports
     * being a text editor. A non-group view that is not an editor ends its branch with false.
     * Children are visited from the last index down to 0.
     */
    public static boolean containsTextEditor(View v) {
        if (v.onCheckIsTextEditor()) return true;
        if (!(v instanceof ViewGroup)) return false;
        ViewGroup g = (ViewGroup) v;
        int len = g.getChildCount();
        while (len > 0) {
            --len;
            View c = g.getChildAt(len);
            if (containsTextEditor(c))
                return true;
        }
        return false;
    }

    /**
     * Prefers v1. When v1 is present, v2 is detached from its parent and v1 is used; otherwise v2
     * is used. A chosen ViewStub is inflated and its inflated layout root is returned. The result
     * is null when both arguments are null, and the cast throws ClassCastException if the chosen
     * view is not a ViewGroup.
     */
    public static ViewGroup resolveContainer(View v1, View v2) {
        View v;
        if (v1 == null) {
            v = v2;
            if (v2 instanceof ViewStub)
                v = ((ViewStub) v2).inflate();
        } else {
            if (v2 != null) {
                ViewParent parent = v2.getParent();
                if (parent instanceof ViewGroup)
                    ((ViewGroup) parent).removeView(v2);
            }
            v = v1;
            if (v1 instanceof ViewStub)
                v = ((ViewStub) v1).inflate();
        }
        return (ViewGroup) v;
    }

    public final Context context;
    public final ThemedAlertDialog dialog;
    public final Window window;
    public CharSequence title;
    public CharSequence positiveButtonText;
    public CharSequence negativeButtonText;
    public CharSequence neutralButtonText;
    public NestedScrollView scrollView;
    /**
     * -1 means no list item is checked; the builder overwrites it with params.checkedItem.
     */
    public int checkedItem = -1;
    public final int alertDialogLayout;
    public final int listLayout;
    public final int singleChoiceItemLayout;
    public final int multiChoiceItemLayout;
    public final boolean showTitle;
    public TextView titleView;
    public TextView messageView;
    public final DialogHandler buttonHandler;
    public ImageView iconView;
    public Drawable icon;
    public View customTitleView;
    public Button positiveButton;
    public Message positiveButtonMessage;
    public Button negativeButton;
    public Message negativeButtonMessage;
    public Button neutralButton;
    public Message neutralButtonMessage;
    public AlertController$RecycleListView listView;
    public ListAdapter listAdapter;
    public View customView;
    public boolean viewSpacingSpecified = false;
    public final com.google.android.material.datepicker.m clickCallback = new com.google.android.material.datepicker.m(1, this);

    public AlertDialogController(Context context, ThemedAlertDialog dialogInterface, Window window) {
        this.context = context;
        dialog = dialogInterface;
        this.window = window;
        DialogHandler obj = new DialogHandler();
        // The handler sees the dialog only through this weak reference, so messages queued for it
        // do not pin the dialog in memory.
        obj.dialogRef = new WeakReference<>(dialogInterface);
        buttonHandler = obj;
        // Values are read by index into Styleables.ALERT_DIALOG, so these indices must follow that
        // array's order. Missing resources default to 0 and showTitle defaults to true.
        TypedArray typedArray = context.obtainStyledAttributes(null, Styleables.ALERT_DIALOG, R.attr.alertDialogStyle, 0);
        alertDialogLayout = typedArray.getResourceId(0, 0);
        typedArray.getResourceId(2, 0);
        listLayout = typedArray.getResourceId(4, 0);
        typedArray.getResourceId(5, 0);
        singleChoiceItemLayout = typedArray.getResourceId(7, 0);
        multiChoiceItemLayout = typedArray.getResourceId(3, 0);
        showTitle = typedArray.getBoolean(6, true);
        typedArray.getDimensionPixelSize(1, 0);
        // Every read must come before recycle(); the TypedArray cannot be used afterwards.
        typedArray.recycle();
        dialogInterface.getDelegate().requestWindowFeature(1);
    }

    /**
     * Calling this again for the same button replaces both its text and its message. Any id other
     * than the positive, negative and neutral constants throws IllegalArgumentException.
     */
    public final void setButton(int whichButton, CharSequence text,
                                DialogInterface.OnClickListener listener) {
        Message message;
        if (listener != null) {
            // The message carries whichButton as its what field and the listener as its obj, for
            // the handler to dispatch when the button is clicked.
            message = buttonHandler.obtainMessage(whichButton, listener);
        }
        else message = null;
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                positiveButtonText = text;
                positiveButtonMessage = message;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                negativeButtonText = text;
                negativeButtonMessage = message;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                neutralButtonText = text;
                neutralButtonMessage = message;
                break;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

}
