/*
 * Navigation entry for nav_terminal, drawn with the outlined code icon and held in INSTANCE.
 */
package app.nav;

import com.cylaria.R;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.CodeKt;

import androidx.compose.ui.graphics.vector.ImageVector;

public final class TerminalItem extends NavItem {
  public static final TerminalItem INSTANCE = new TerminalItem(R.string.nav_terminal, CodeKt.getCode(Icons.Outlined.INSTANCE));

  /**
   * Any TerminalItem counts as equal, since no field is compared; the hash is a fixed number to
   * agree.
   */
  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof TerminalItem)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return 270687248;
  }

  @Override
  public final String toString() {
    return "Terminal";
  }

  public TerminalItem(int titleRes, ImageVector icon) {
    super(titleRes, icon);
  }
}
