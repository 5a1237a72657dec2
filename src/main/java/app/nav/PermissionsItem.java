/*
 * Navigation entry titled by nav_permissions, showing the outlined security icon, shared as
 * INSTANCE.
 */
package app.nav;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.SecurityKt;

import com.cylaria.R;

import androidx.compose.ui.graphics.vector.ImageVector;

public final class PermissionsItem extends NavItem {
  public static final PermissionsItem INSTANCE =
      new PermissionsItem(R.string.nav_permissions, SecurityKt.getSecurity(Icons.Outlined.INSTANCE));

  /**
   * Equality checks only the class, so separately built PermissionsItem objects still match, and
   * the constant hash keeps them together.
   */
  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PermissionsItem)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return 1147851376;
  }

  @Override
  public final String toString() {
    return "Permissions";
  }

  public PermissionsItem(int titleRes, ImageVector icon) {
    super(titleRes, icon);
  }
}
