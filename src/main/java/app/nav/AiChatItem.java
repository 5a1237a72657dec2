/*
 * Navigation entry for nav_ai_chat, drawn with the outlined chat icon and kept in INSTANCE.
 */
package app.nav;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.ChatKt;

import com.cylaria.R;

import androidx.compose.ui.graphics.vector.ImageVector;

public final class AiChatItem extends NavItem {
  public static final AiChatItem INSTANCE = new AiChatItem(R.string.nav_ai_chat, ChatKt.getChat(Icons.Outlined.INSTANCE));

  /**
   * Equality is by class alone, so every AiChatItem equals every other and the fixed hash stays
   * consistent.
   */
  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AiChatItem)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return -1484399052;
  }

  @Override
  public final String toString() {
    return "AiChat";
  }

  public AiChatItem(int titleRes, ImageVector icon) {
    super(titleRes, icon);
  }
}
