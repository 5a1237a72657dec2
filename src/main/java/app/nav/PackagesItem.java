/*
 * Navigation entry for nav_packages with the outlined inventory icon, kept as the INSTANCE
 * singleton.
 */
package app.nav;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.Inventory2Kt;

import com.cylaria.R;

import androidx.compose.ui.graphics.vector.ImageVector;

public final class PackagesItem extends NavItem {
  public static final PackagesItem INSTANCE = new PackagesItem(R.string.nav_packages, Inventory2Kt.getInventory2(Icons.Outlined.INSTANCE));

  /**
   * Title and icon play no part here: any PackagesItem is equal, and the hash is a fixed value to
   * agree.
   */
  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PackagesItem)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return -2092163455;
  }

  @Override
  public final String toString() {
    return "Packages";
  }

  public PackagesItem(int titleRes, ImageVector icon) {
    super(titleRes, icon);
  }
}
