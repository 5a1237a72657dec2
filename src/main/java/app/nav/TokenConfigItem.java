/*
 * Navigation entry for nav_token_config, showing the outlined key icon, shared through INSTANCE.
 */
package app.nav;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.KeyKt;

import com.cylaria.R;

import androidx.compose.ui.graphics.vector.ImageVector;

public final class TokenConfigItem extends NavItem {
  public static final TokenConfigItem INSTANCE =
      new TokenConfigItem(R.string.nav_token_config, KeyKt.getKey(Icons.Outlined.INSTANCE));

  /**
   * Equality depends on type alone, so every TokenConfigItem matches every other, and hashCode
   * returns one constant for all.
   */
  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof TokenConfigItem)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return -1940658041;
  }

  @Override
  public final String toString() {
    return "TokenConfig";
  }

  public TokenConfigItem(int titleRes, ImageVector icon) {
    super(titleRes, icon);
  }
}
