/*
 * Navigation entry for nav_settings with the outlined settings icon, provided as INSTANCE.
 */
package app.nav;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.SettingsKt;

import com.cylaria.R;

import androidx.compose.ui.graphics.vector.ImageVector;

public final class SettingsItem extends NavItem {
  public static final SettingsItem INSTANCE = new SettingsItem(R.string.nav_settings, SettingsKt.getSettings(Icons.Outlined.INSTANCE));

  /**
   * Two SettingsItem objects are always equal, whatever they were built with; hashCode is constant
   * for that reason.
   */
  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SettingsItem)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return -1408399945;
  }

  @Override
  public final String toString() {
    return "Settings";
  }

  public SettingsItem(int titleRes, ImageVector icon) {
    super(titleRes, icon);
  }
}
