/*
 * Navigation entry labelled by nav_advanced, with the outlined layers icon, held in INSTANCE.
 */
package app.nav;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.LayersKt;

import com.cylaria.R;

import androidx.compose.ui.graphics.vector.ImageVector;

public final class AdvancedItem extends NavItem {
  public static final AdvancedItem INSTANCE = new AdvancedItem(R.string.nav_advanced, LayersKt.getLayers(Icons.Outlined.INSTANCE));

  /**
   * Any AdvancedItem matches, whatever title or icon it holds; the constant hashCode agrees with
   * that.
   */
  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AdvancedItem)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return 733098422;
  }

  @Override
  public final String toString() {
    return "Advanced";
  }

  public AdvancedItem(int titleRes, ImageVector icon) {
    super(titleRes, icon);
  }
}
