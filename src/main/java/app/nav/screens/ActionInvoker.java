/*
 * Turns a fixed index into a no-argument callback that hands one route singleton to a stored
 * action. invoke picks the route by index and passes its INSTANCE to action, ignores what action
 * returns, and always returns Unit. Several indexes lead to the same route, and every index
 * outside 0 to 28 leads to ContextSummarySettings.
 */
package app.nav.screens;

import callbacks.NullaryFunction;
import callbacks.UnaryFunction;
import kotlin.Unit;

public final class ActionInvoker implements NullaryFunction {
    public final int index;
    public final UnaryFunction action;

    /**
     * Neither argument is checked; index takes effect only when invoke runs.
     */
    public ActionInvoker(int index, UnaryFunction action) {
        this.index = index;
        this.action = action;
    }

    @Override
    public Object invoke() {
        // Several indexes share a target. SettingsScreen comes from 5, 6 and 9, and
        // ModelConfigScreen from 7 and 14. ModelPromptsSettings comes from 8 and 17,
        // ChatHistorySettingsScreen from 2 and 20, and PersonaCardGenerationScreen from 1 and 25.
        switch (index) {
            case 0: action.invoke(TagMarketScreen.INSTANCE); break;
            case 1: action.invoke(PersonaCardGenerationScreen.INSTANCE); break;
            case 2: action.invoke(ChatHistorySettingsScreen.INSTANCE); break;
            case 3: action.invoke(MCPMarket.INSTANCE); break;
            case 4: action.invoke(SkillMarket.INSTANCE); break;
            case 5: action.invoke(SettingsScreen.INSTANCE); break;
            case 6: action.invoke(SettingsScreen.INSTANCE); break;
            case 7: action.invoke(ModelConfigScreen.INSTANCE); break;
            case 8: action.invoke(routes.ModelPromptsSettings.INSTANCE); break;
            case 9: action.invoke(SettingsScreen.INSTANCE); break;
            case 10: action.invoke(AssistantThemeSettingsScreen.INSTANCE); break;
            case 11: action.invoke(ToolPermissionScreen.INSTANCE); break;
            case 12: action.invoke(routes.AgentPersonalitySettings.INSTANCE); break;
            case 13: action.invoke(UnifiedExportImportScreen.INSTANCE); break;
            case 14: action.invoke(ModelConfigScreen.INSTANCE); break;
            case 15: action.invoke(TokenConfig.INSTANCE); break;
            case 16: action.invoke(GlobalDisplaySettings.INSTANCE); break;
            case 17: action.invoke(routes.ModelPromptsSettings.INSTANCE); break;
            case 18: action.invoke(FunctionalConfig.INSTANCE); break;
            case 19: action.invoke(MediaGeneratorsScreen.INSTANCE); break;
            case 20: action.invoke(ChatHistorySettingsScreen.INSTANCE); break;
            case 21: action.invoke(ChatBackupSettingsScreen.INSTANCE); break;
            case 22: action.invoke(LanguageSettingsScreen.INSTANCE); break;
            case 23: action.invoke(SpeechServicesSettingsScreen.INSTANCE); break;
            case 24: action.invoke(CustomHeadersSettings.INSTANCE); break;
            case 25: action.invoke(PersonaCardGenerationScreen.INSTANCE); break;
            case 26: action.invoke(WaifuModeSettingsScreen.INSTANCE); break;
            case 27: action.invoke(TokenUsageStatistics.INSTANCE); break;
            case 28: action.invoke(TokenUsageDashboard.INSTANCE); break;
            // Reached by index 29 and above or by any negative index, for example -1.
            default: action.invoke(ContextSummarySettings.INSTANCE); break;
        }
        return Unit.INSTANCE;
    }
}
