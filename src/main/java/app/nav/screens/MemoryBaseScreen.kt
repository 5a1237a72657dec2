package app.nav.screens

import androidx.compose.runtime.Composable
import app.nav.MemoryBaseItem
import com.cylaria.R
import com.cylaria.ui.features.memory.screens.AgentsPanel
import callbacks.a_2
import callbacks.k_2
import t4.x_2

/** Memory Base Screen */
class MemoryBaseScreen private constructor() :
    ResourceLabel(
        navItem = MemoryBaseItem,
        labelRes = R.string.screen_title_memory_base,
    ) {

    /**
     * Sole instance; the private constructor blocks others.
     */
    companion object {
        val INSTANCE = MemoryBaseScreen()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is MemoryBaseScreen
    }

    /**
     * Constant, to agree with the type-only equals above.
     */
    override fun hashCode(): Int = -1875096609

    override fun toString() = "MemoryBase"

    @Composable
    override fun render(
        navController: x_2,
        navigateTo: k_2,
        updateNavItem: k_2,
        onGoBack: a_2,
        navTrigger: Boolean,
        onLoading: k_2,
        onError: k_2,
        onGestureConsumed: k_2,
    ) {
        // AgentsPanel receives no callbacks, so even onGoBack is dropped here.
        AgentsPanel()
    }
}
