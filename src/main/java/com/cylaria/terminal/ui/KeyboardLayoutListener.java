/*
 * Keeps a Compose state holding the current key layout in step with stored preferences, by
 * reloading it through SessionStore.loadLayout when the matching key changes.
 */
package com.cylaria.terminal.ui;

import android.content.SharedPreferences;
import com.cylaria.terminal.utils.KeyLayout;
import com.cylaria.terminal.utils.SessionStore;

// Reloads the keyboard layout whenever its preference key changes.
public final class KeyboardLayoutListener implements SharedPreferences.OnSharedPreferenceChangeListener {
   public final SessionStore settings;
   public final androidx.compose.runtime.MutableState<KeyLayout> layoutState;

   public KeyboardLayoutListener(SessionStore settings, androidx.compose.runtime.MutableState<KeyLayout> layoutState) {
      this.settings = settings;
      this.layoutState = layoutState;
   }

   @Override
   public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
      // A null key is rejected before hashCode is called. Other keys must pass both the hash
      // comparison and equals, so unrelated preference changes leave the state untouched.
      if (key != null && key.hashCode() == 1866442509 && key.equals("virtual_keyboard_layout_v2")) {
         KeyLayout layout = this.settings.loadLayout();
         this.layoutState.setValue(layout);
      }

   }
}
