/*
 * Defines the memory base screen as one navigation object whose label is built from
 * MemoryBaseItem.INSTANCE and a string resource, passed to ResourceLabel by name. render draws
 * AgentsPanel and passes it none of the navigation callbacks.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import app.nav.MemoryBaseItem
import com.cylaria.R
import com.cylaria.ui.features.memory.screens.AgentsPanel
import androidx.navigation.NavController
import app.nav.NavItem

/** Memory Base Screen */
class MemoryBaseScreen private constructor() :
    ResourceLabel(
        icon = MemoryBaseItem.INSTANCE,
        labelResId = R.string.screen_title_memory_base,
    ) {

    companion object {
        val INSTANCE = MemoryBaseScreen()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is MemoryBaseScreen
    }

    override fun hashCode(): Int = -1875096609

    override fun toString() = "MemoryBase"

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
        AgentsPanel()
    }
}
