/*
 * Declares the tasks page as a top-level singleton route with no parent. Its render wraps
 * navigateTo in a ChatIssueHandler, so that a bot chat click in TaskListScreen becomes a chat
 * route passed back to the navigator.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.TasksItem
import com.cylaria.R
import com.cylaria.ui.features.tasks.TaskListScreen

/** 任务 → [com.cylaria.ui.features.tasks.TaskListScreen] */
internal object TasksScreen : ResourceLabel(
    labelResId = R.string.nav_tasks,
    icon = TasksItem.INSTANCE,
) {
    @Composable
    override fun render(
        navController: NavController,
        navigateTo: (CylariaRoute) -> Unit,
        updateNavItem: (NavItem) -> Unit,
        onGoBack: () -> Unit,
        enabled: Boolean,
        onLoading: (String) -> Unit,
        onError: (String) -> Unit,
        onGestureConsumed: (String) -> Unit,
    ) {
        // Keying remember on navigateTo reuses one handler across recompositions and builds a new
        // one only when navigateTo changes, so the handler never calls a stale callback.
        val chatIssueHandler = remember(navigateTo) {
            // Kind 0 makes the handler read each click value as a chat id String.
            ChatIssueHandler(0, navigateTo)
        }
        TaskListScreen(onBotChatClick = chatIssueHandler)
    }

    /**
     * With one instance, any value of this type is equal.
     */
    override fun equals(other: Any?): Boolean = this === other || other is TasksScreen

    /**
     * A fixed hash stays consistent with that equality.
     */
    override fun hashCode(): Int = 898838273

    override fun toString(): String = "Tasks"
}
