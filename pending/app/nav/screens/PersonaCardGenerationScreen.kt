package app.nav.screens

import androidx.compose.runtime.Composable
import app.nav.EntryInfo
import app.nav.NavItem
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.SettingsStrings
import navigation.NavController

class PersonaCardGenerationScreen(
    parentNav: ResourceLabel?,
    item: NavItem,
    resId: Int?
) : ResourceLabel(parentNav, item, resId) {

    @Composable
    override fun render(
        navController: NavController,
        navigateTo: UnaryFunction,
        updateNavItem: UnaryFunction,
        onGoBack: NullaryFunction,
        asBottomNav: Boolean,
        onLoading: UnaryFunction,
        onError: UnaryFunction,
        onGestureConsumed: UnaryFunction
    ) {
        // The four lambdas are passed by position, so their order must match
        // PersonaCardGenerationContent's parameters. Each one only navigates to the shared
        // instance of its target screen.
        SettingsStrings.PersonaCardGenerationContent(
            { navigateTo.invoke(PersonaEditorScreen.instance) },
            { navigateTo.invoke(ModelsScreen.instance) },
            { navigateTo.invoke(ChatSettingsScreen.instance) },
            { navigateTo.invoke(GenerationTooltipsScreen.instance) }
        )
    }

    /**
     * Any two instances are equal, so this screen is matched by type alone, whatever its parent or
     * title.
     */
    override fun equals(other: Any?): Boolean = other is PersonaCardGenerationScreen

    /**
     * A fixed hash keeps hashCode consistent with the type-only equality.
     */
    override fun hashCode(): Int = 1163761799

    override fun toString(): String = "PersonaCardGeneration"

    companion object {
        val instance = PersonaCardGenerationScreen(
            parentNav = SettingsScreen.instance,
            item = EntryInfo,
            resId = R.string.screen_title_persona_card_generation
        )
    }
}
