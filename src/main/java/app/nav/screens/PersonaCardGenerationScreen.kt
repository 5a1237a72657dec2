/*
 * Defines the persona card generation screen, which draws its settings content and passes in four
 * callbacks. Each callback hands a related screen to the navigateTo callback it receives, so
 * moving between screens stays with the caller. The companion instance is a child of the settings
 * screen, and equality by class makes all instances one destination.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.SettingsItem
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.SettingsStrings

class PersonaCardGenerationScreen(
    parentNav: ResourceLabel?,
    item: NavItem,
    resId: Int?
) : ResourceLabel(parentNav, item, resId) {

    @Composable
    override fun render(
        navController: NavController,
        navigateTo: (CylariaRoute) -> Unit,
        updateNavItem: (NavItem) -> Unit,
        onGoBack: () -> Unit,
        enabled: Boolean,
        onLoading: (String) -> Unit,
        onError: (String) -> Unit,
        onGestureConsumed: (String) -> Unit
    ) {
        // The four callbacks are positional, so their order decides which action leads where:
        // agent personality, model configuration, context summary, then media generators. Swapping
        // two of them swaps their destinations.
        SettingsStrings.PersonaCardGenerationContent(
            { navigateTo.invoke(AgentPersonalityRoute) },
            { navigateTo.invoke(ModelConfigScreen.INSTANCE) },
            { navigateTo.invoke(ContextSummarySettings) },
            { navigateTo.invoke(MediaGeneratorsScreen.INSTANCE) }
        )
    }

    /**
     * Equality checks only the class, so every instance of this screen matches any other.
     */
    override fun equals(other: Any?): Boolean = other is PersonaCardGenerationScreen

    override fun hashCode(): Int = 1163761799

    override fun toString(): String = "PersonaCardGeneration"

    companion object {
        val instance = PersonaCardGenerationScreen(
            parentNav = SettingsScreen.instance,
            item = SettingsItem.INSTANCE,
            resId = R.string.screen_title_persona_card_generation
        )

        /** The same shared instance under the name the Java callers use. */
        @JvmField
        val INSTANCE: PersonaCardGenerationScreen = instance
    }
}
