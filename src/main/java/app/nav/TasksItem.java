/*
 * Navigation entry titled by nav_tasks with the outlined task icon, available as INSTANCE.
 */
package app.nav;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.TaskKt;

import com.cylaria.R;

import androidx.compose.ui.graphics.vector.ImageVector;

public final class TasksItem extends NavItem {
  public static final TasksItem INSTANCE = new TasksItem(R.string.nav_tasks, TaskKt.getTask(Icons.Outlined.INSTANCE));

  /**
   * Matches any TasksItem without looking at title or icon, and the constant hashCode matches
   * that.
   */
  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof TasksItem)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return 108018298;
  }

  @Override
  public final String toString() {
    return "Tasks";
  }

  public TasksItem(int titleRes, ImageVector icon) {
    super(titleRes, icon);
  }
}
