package app.nav.screens

import androidx.compose.runtime.Composable
import app.nav.EntryInfo
import app.nav.NavItem
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import com.cylaria.ui.features.settings.screens.SettingsScreens
import navigation.NavController

/**
 * This is the root of the settings tree. parentNav and resId default to null, and child screens
 * use its shared instance as their parent.
 */
class SettingsScreen(
    parentNav: ResourceLabel? = null,
    item: NavItem,
    resId: Int? = null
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
        // Every entry of the settings list only navigates to its destination screen
        SettingsScreens.SettingsContent(
            { navigateTo.invoke(AboutScreen.instance) },
            { navigateTo.invoke(InfoScreen.instance) },
            { navigateTo.invoke(AssistantThemeSettingsScreen.instance) },
            { navigateTo.invoke(ModelsScreen.instance) },
            { navigateTo.invoke(PersonaCardGenerationScreen.instance) },
            { navigateTo.invoke(PersonaEditorScreen.instance) },
            { navigateTo.invoke(ChatHistorySettingsScreen.instance) },
            { navigateTo.invoke(ChatBackupSettingsScreen.instance) },
            { navigateTo.invoke(ChatSettingsScreen.instance) },
            { navigateTo.invoke(DataSyncScreen.instance) },
            { navigateTo.invoke(UserSettingsScreen.instance) },
            { navigateTo.invoke(MemoriesScreen.instance) },
            { navigateTo.invoke(McpServersScreen.instance) },
            { navigateTo.invoke(DisplaySettingsScreen.instance) },
            { navigateTo.invoke(TtsScreen.instance) },
            { navigateTo.invoke(ModesScreen.instance) },
            { navigateTo.invoke(AutomationsScreen.instance) },
            { navigateTo.invoke(ExtensionsScreen.instance) },
            { navigateTo.invoke(DeveloperScreen.instance) },
            { navigateTo.invoke(SearchScreen.instance) },
            { navigateTo.invoke(GenerationTooltipsScreen.instance) },
            { navigateTo.invoke(ActiveModesScreen.instance) }
        )
    }

    /**
     * Type-only equality: any SettingsScreen equals the shared instance.
     */
    override fun equals(other: Any?): Boolean = other is SettingsScreen

    /**
     * A constant hash keeps equal instances in the same bucket.
     */
    override fun hashCode(): Int = 13856720

    override fun toString(): String = "Settings"

    companion object {
        /**
         * The lambdas in render read child instances only when invoked. Creating this instance
         * therefore never initializes a child companion, and those companions read it during their
         * own setup.
         */
        val instance = SettingsScreen(item = EntryInfo)
    }
}
