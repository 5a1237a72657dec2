/*
 * Single navigation entry titled by nav_about, with the outlined info icon. Any two AboutItem
 * objects are equal and share a fixed hash, so equality goes by type, not by title or icon.
 */
package app.nav;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.InfoKt;

import com.cylaria.R;

import androidx.compose.ui.graphics.vector.ImageVector;

public final class AboutItem extends NavItem {
  public static final AboutItem INSTANCE = new AboutItem(R.string.nav_about, InfoKt.getInfo(Icons.Outlined.INSTANCE));

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AboutItem)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return 90497657;
  }

  @Override
  public final String toString() {
    return "About";
  }

  public AboutItem(int titleRes, ImageVector icon) {
    super(titleRes, icon);
  }
}
