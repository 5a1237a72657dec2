/*
 * Helpers for Material text-field icon buttons and two small conversions. Two methods tint a
 * CheckableImageButton's drawable with a ColorStateList resolved against the TextInputLayout's
 * drawable states followed by the button's. One method sets the button's focus, click and
 * accessibility flags from which listeners are present. The other two map an int code to an
 * ImageView.ScaleType and an AnimDirection to a ScanDirection. The methods share no state, and the
 * tint methods mutate the icon before tinting it.
 */
package app.support;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;
import java.util.WeakHashMap;

import app.anim.AnimDirection;
import app.errors.IllegalStateError;
import app.scan.ScanDirection;

public abstract class TextInputTintUtils {

   /**
    * Calling mutate first gives this icon its own state, so the tint does not reach other users of
    * the same drawable. A stateful list is reduced to one color for the current merged state and
    * wrapped as a single-color list. Otherwise the list is applied as given. The tint mode changes
    * only when it is non-null.
    */
   public static void applyTint(TextInputLayout layout, CheckableImageButton button, ColorStateList tintList, PorterDuff.Mode tintMode) {
      Drawable icon = button.getDrawable();
      if (icon != null) {
         icon = icon.mutate();
         if (tintList != null && tintList.isStateful()) {
            int[] states = layout.getDrawableState();
            int[] buttonState = button.getDrawableState();
            int offset = states.length;
            // Layout states come first and button states after them, so 3 layout states and 2
            // button states give a 5-entry array with the button's states at indexes 3 and 4.
            states = Arrays.copyOf(states, states.length + buttonState.length);
            System.arraycopy(buttonState, 0, states, offset, buttonState.length);
            icon.setTintList(ColorStateList.valueOf(tintList.getColorForState(states, tintList.getDefaultColor())));
         } else {
            icon.setTintList(tintList);
         }

         if (tintMode != null) {
            icon.setTintMode(tintMode);
         }
      }

      // mutate may return a different object, so that object is set back on the button. With no
      // drawable, icon stays null, equals getDrawable(), and nothing is set.
      if (button.getDrawable() != icon) {
         button.setImageDrawable(icon);
      }
   }

   /**
    * Codes map as follows: 0 to FIT_XY, 1 to FIT_START, 2 to FIT_CENTER, 3 to FIT_END, 5 to
    * CENTER_CROP and 6 to CENTER_INSIDE. Any other value, including 4 and negative values, falls
    * through to CENTER.
    */
   public static ImageView.ScaleType toScaleType(int type) {
      if (type != 0) {
         if (type != 1) {
            if (type != 2) {
               if (type != 3) {
                  if (type != 5) {
                     return type != 6 ? ImageView.ScaleType.CENTER : ImageView.ScaleType.CENTER_INSIDE;
                  } else {
                     return ImageView.ScaleType.CENTER_CROP;
                  }
               } else {
                  return ImageView.ScaleType.FIT_END;
               }
            } else {
               return ImageView.ScaleType.FIT_CENTER;
            }
         } else {
            return ImageView.ScaleType.FIT_START;
         }
      } else {
         return ImageView.ScaleType.FIT_XY;
      }
   }

   /**
    * Maps by ordinal: 0 gives INV, 1 gives IN and 2 gives OUT. Any further ordinal throws
    * IllegalStateError, and a null receiver fails at ordinal().
    */
   public static final ScanDirection toAnimDirection(AnimDirection $this$toAnimDirection) {
      switch ($this$toAnimDirection.ordinal()) {
         case 0:
            return ScanDirection.INV;
         case 1:
            return ScanDirection.IN;
         case 2:
            return ScanDirection.OUT;
         default:
            throw new IllegalStateError();
      }
   }

    // Tints the icon with the color for the combined layout and button state.
    public static void applyTintToState(TextInputLayout inputLayout, CheckableImageButton button, ColorStateList tintList) {
        // This method acts only when a drawable exists and the list is stateful. Otherwise the
        // icon is left untouched. It applies no tint mode and always sets the mutated icon back.
        android.graphics.drawable.Drawable icon = button.getDrawable();
        if (button.getDrawable() != null && tintList != null && tintList.isStateful()) {
            int[] inputState = inputLayout.getDrawableState();
            int[] buttonState = button.getDrawableState();
            int combined = inputState.length;
            int[] all = java.util.Arrays.copyOf(inputState, inputState.length + buttonState.length);
            System.arraycopy(buttonState, 0, all, combined, buttonState.length);
            int color = tintList.getColorForState(all, tintList.getDefaultColor());
            icon = icon.mutate();
            icon.setTintList(ColorStateList.valueOf(color));
            button.setImageDrawable(icon);
        }
    }

   /**
    * Only whether the listener is null matters, and it is not attached here. Any click listener or
    * a non-null long-click listener makes the button focusable and important for accessibility.
    * Clickable and pressable follow only the click listeners, and long-clickable follows only the
    * listener argument.
    */
   public static void syncClickableState(CheckableImageButton button, View.OnLongClickListener listener) {
      // Touches the view helper class so that it is initialized.
      WeakHashMap viewMap = androidx.core.view.p0_2.a;
      boolean hasClick = button.hasOnClickListeners();
      boolean hasLong = listener != null;
      boolean clickableByType = hasClick || hasLong;
      button.setFocusable(clickableByType);
      button.setClickable(hasClick);
      button.setPressable(hasClick);
      button.setLongClickable(hasLong);
      button.setImportantForAccessibility(!clickableByType ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_YES);
   }
}
