/*
 * Navigation entry titled by nav_memory_base, with the outlined memory icon, exposed through
 * INSTANCE.
 */
package app.nav;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.MemoryKt;

import com.cylaria.R;

import androidx.compose.ui.graphics.vector.ImageVector;

public final class MemoryBaseItem extends NavItem {
  public static final MemoryBaseItem INSTANCE = new MemoryBaseItem(R.string.nav_memory_base, MemoryKt.getMemory(Icons.Outlined.INSTANCE));

  /**
   * Every MemoryBaseItem equals every other, because fields are never compared; hashCode returns a
   * constant to match.
   */
  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof MemoryBaseItem)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return 1430815750;
  }

  @Override
  public final String toString() {
    return "MemoryBase";
  }

  public MemoryBaseItem(int titleRes, ImageVector icon) {
    super(titleRes, icon);
  }
}
