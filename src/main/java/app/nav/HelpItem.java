/*
 * Navigation entry for nav_help. Its static initializer reuses HelpIcons.helpIcon when it is set.
 * Otherwise it fetches the outlined help icon and stores it there, so later readers of that field
 * get the same object.
 */
package app.nav;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.HelpKt;

import app.core2.HelpIcons;

import com.cylaria.R;

import androidx.compose.ui.graphics.vector.ImageVector;

public final class HelpItem extends NavItem {
  public static final HelpItem INSTANCE;

  static {
    ImageVector cached = HelpIcons.helpIcon;
    if (cached == null) {
      // The outlined help mark, 24 units square: a ring centred on (12, 12) with radius 10 around
      // a question mark.
      cached = HelpKt.getHelp(Icons.Outlined.INSTANCE);
      HelpIcons.helpIcon = cached;
    }
    INSTANCE = new HelpItem(R.string.nav_help, cached);
  }

  /**
   * Any HelpItem compares equal regardless of its title or icon, which matches the constant hash.
   */
  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof HelpItem)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return -551058731;
  }

  @Override
  public final String toString() {
    return "Help";
  }

  public HelpItem(int titleRes, ImageVector icon) {
    super(titleRes, icon);
  }
}
