/*
 * Defines the settings screen, which the other settings destinations name as their parent. Its
 * render call draws the settings list and gives it one callback per entry, and each callback
 * passes a destination to navigateTo. The companion instance is built with no parent and no title
 * resource. As with the child screens, equality is by class, with a constant hash.
 */
package app.nav.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.nav.NavItem
import app.nav.SettingsItem
import com.cylaria.ui.features.settings.screens.SettingsScreens

/**
 * The parent and title resource default to null, so the shared instance is built from the item
 * alone.
 */
class SettingsScreen(
    parentNav: ResourceLabel? = null,
    item: NavItem,
    resId: Int? = null
) : ResourceLabel(parentNav, item, resId) {

    /**
     * The first 23 lambdas are bound to SettingsContent's parameters by position, so inserting or
     * reordering one shifts every destination after it. The last four are bound by name. Each
     * lambda reads its target only when it runs, so building this screen never starts the
     * companions of the child screens that point back to it. McpConfigRoute() builds a new route
     * on each tap, while the other entries reuse objects that already exist.
     */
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
        // Every entry of the settings list only navigates to its destination screen. A target
        // whose screen is not in the app yet is passed as null and its entry is left out.
        SettingsScreens.SettingsContent(
            { navigateTo.invoke(routes.About) },
            { navigateTo.invoke(TokenUsageStatistics) },
            { navigateTo.invoke(AssistantThemeSettingsScreen.instance) },
            { navigateTo.invoke(ModelConfigScreen.INSTANCE) },
            { navigateTo.invoke(PersonaCardGenerationScreen.instance) },
            { navigateTo.invoke(AgentPersonalityRoute) },
            { navigateTo.invoke(ChatHistorySettingsScreen.instance) },
            { navigateTo.invoke(ChatBackupSettingsScreen.instance) },
            { navigateTo.invoke(ContextSummarySettings) },
            { navigateTo.invoke(UnifiedExportImportScreen.INSTANCE) },
            { navigateTo.invoke(LanguageSettingsScreen) },
            { navigateTo.invoke(MemoryBaseScreen.INSTANCE) },
            { navigateTo.invoke(routes.McpConfigRoute()) },
            { navigateTo.invoke(GlobalDisplaySettings) },
            { navigateTo.invoke(SpeechServicesSettingsScreen) },
            { navigateTo.invoke(WaifuModeSettingsScreen.INSTANCE) },
            { navigateTo.invoke(TasksScreen) },
            { navigateTo.invoke(routes.Packages) },
            { navigateTo.invoke(CustomHeadersSettings) },
            { navigateTo.invoke(ToolPermissionScreen.INSTANCE) },
            { navigateTo.invoke(MediaGeneratorsScreen.INSTANCE) },
            { navigateTo.invoke(FunctionalConfig) },
            { navigateTo.invoke(TokenUsageDashboard) },
            onLocalModels = { navigateTo.invoke(LocalModelDownloadScreen) },
            onMnnModels = { navigateTo.invoke(MnnModelDownloadScreen.INSTANCE) },
            onModelPrompts = { navigateTo.invoke(ModelPromptsRoute) },
            onWebhooks = { navigateTo.invoke(WebhookSettings) },
        )
    }

    /**
     * Any SettingsScreen equals any other, including ones built with a different parent or
     * resource.
     */
    override fun equals(other: Any?): Boolean = other is SettingsScreen

    override fun hashCode(): Int = 13856720

    override fun toString(): String = "Settings"

    companion object {
        /**
         * Child screens read this instance when their own companions initialize, so it must stay
         * buildable without touching them.
         */
        val instance = SettingsScreen(item = SettingsItem.INSTANCE)

        /** The same shared instance under the name the Java callers use. */
        @JvmField
        val INSTANCE: SettingsScreen = instance
    }
}
