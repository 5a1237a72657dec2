/*
 * Base for navigation entries: a string resource id for the title and an icon, both fixed at
 * construction.
 */
package app.nav;

import androidx.compose.ui.graphics.vector.ImageVector;

public abstract class NavItem {
  public final int titleRes;
  public final ImageVector icon;

  public NavItem(int titleRes, ImageVector icon) {
    this.titleRes = titleRes;
    this.icon = icon;
  }
}
