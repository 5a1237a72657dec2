/*
 * Gathers dialog settings into one DialogParams through chained setters, then copies them into a
 * new ThemedAlertDialog's controller in create(). The setters only write params fields. create()
 * reads them in a fixed order: title or custom title, buttons, list, custom view, then cancel and
 * key handling. Both constructors wrap the given context in a ContextThemeWrapper with the
 * resolved theme, so button text lookups and the list adapter use that themed context. Each call
 * to create() builds a fresh dialog from the same params.
 */
package app.docs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;

public class AlertDialogBuilder {
    public final DialogParams params;
    public final int themeResId;

    public ThemedAlertDialog create() {
        DialogParams params = this.params;
        ThemedAlertDialog dialog = new ThemedAlertDialog(params.context, this.themeResId);
        AlertDialogController controller = dialog.controller;
        View view;
        // A custom title view takes precedence: when it is set, the title and icon in params are
        // ignored.
        if ((view = params.customTitleView) != null) {
            controller.customTitleView = view;
        }
        else {
            CharSequence title;
            if ((title = params.title) != null) {
                controller.title = title;
                TextView titleView = controller.titleView;
                // When the controller has no title view yet, the text is kept only in
                // controller.title.
                if (titleView != null)
                    titleView.setText(title);
            }
            Drawable icon;
            if ((icon = params.icon) != null) {
                controller.icon = icon;
                ImageView iconView = controller.iconView;
                if (iconView != null) {
                    iconView.setVisibility(View.VISIBLE);
                    controller.iconView.setImageDrawable(icon);
                }
            }
        }
        CharSequence pButtonText;
        // A button is registered only when its text is set; a null listener still registers it,
        // and setButton then stores no message for it.
        if ((pButtonText = params.positiveButtonText) != null)
            controller.setButton(DialogInterface.BUTTON_POSITIVE, pButtonText, params.positiveButtonListener);
        CharSequence nButtonText;
        if ((nButtonText = params.negativeButtonText) != null)
            controller.setButton(DialogInterface.BUTTON_NEGATIVE, nButtonText, params.negativeButtonListener);
        // A list is built when either items or an adapter is present. An explicit adapter wins
        // over items. Items are wrapped in an ItemAdapter using the single-choice or multi-choice
        // row layout, chosen by isSingleChoice.
        if (params.items != null || params.adapter != null) {
            AlertController$RecycleListView listView = (AlertController$RecycleListView) params.inflater.inflate(controller.listLayout, null);
            int layout = params.isSingleChoice ? controller.singleChoiceItemLayout : controller.multiChoiceItemLayout;
            Object adapter = params.adapter;
            if (adapter == null) {
                adapter = new ItemAdapter(params.context, layout, android.R.id.text1, params.items);
            }
            controller.listAdapter = (ListAdapter) adapter;
            controller.checkedItem = params.checkedItem;
            // Clicks are wired only when a listener was supplied; ItemClickListener receives both
            // params and controller to handle the click.
            if (params.itemClickListener != null)
                listView.setOnItemClickListener(new ItemClickListener(params, controller));
            // Only single-choice lists get a choice mode here; multi-choice lists keep the list
            // view's default mode.
            if (params.isSingleChoice)
                listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            controller.listView = listView;
        }
        if ((view = params.view) != null) {
            controller.customView = view;
            controller.viewSpacingSpecified = false;
        }
        dialog.setCancelable(params.cancelable);
        // Outside-touch cancelling is switched on only for cancelable dialogs; a non-cancelable
        // dialog leaves that setting untouched.
        if (params.cancelable)
            dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        DialogInterface.OnKeyListener keyListener;
        if ((keyListener = params.onKeyListener) != null)
            dialog.setOnKeyListener(keyListener);
        return dialog;
    }

    public Context getContext() { return params.context; }

    /**
     * The text is resolved at once through the themed context, so an invalid id fails here with
     * Resources.NotFoundException, not at create().
     */
    public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        DialogParams params = this.params;
        params.negativeButtonText = params.context.getText(textId);
        params.negativeButtonListener = listener;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        DialogParams params = this.params;
        params.positiveButtonText = params.context.getText(textId);
        params.positiveButtonListener = listener;
        return this;
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        this.params.title = title;
        return this;
    }

    public AlertDialogBuilder setView(View view) {
        this.params.view = view;
        return this;
    }

    /**
     * Resolves a default theme from id 0. The two-argument constructor then resolves that result
     * again for the params context.
     */
    public AlertDialogBuilder(Context context) {
        this(context, ThemedAlertDialog.resolveTheme(context, 0));
    }

    /**
     * The dialog gets themeResId as passed, while the params context wraps the resolved theme.
     */
    public AlertDialogBuilder(Context context, int themeResId) {
        this.params = new DialogParams(new ContextThemeWrapper(context,
                ThemedAlertDialog.resolveTheme(context, themeResId)));
        this.themeResId = themeResId;
    }

}
