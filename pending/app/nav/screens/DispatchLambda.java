/*
 * Adapts one route object to a two-argument callback. Each instance holds a route in target, an
 * index naming its concrete class, and the eight arguments that route's render takes, all fixed at
 * construction. When invoke is called with a Composer as its first argument, it casts target to
 * the class chosen by index. It then calls render with the stored arguments, followed by that
 * Composer and a change mask. The second invoke argument is never read, and the result is always
 * Unit. Because the cast follows index alone, a target whose class does not match its index throws
 * ClassCastException at the first invoke.
 */
package app.nav.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d_2;
import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;
import kotlin.Unit;
import navigation.NavController;

/**
 * Implementing BinaryFunction lets a holder of only that interface draw the route, since the whole
 * screen body runs inside invoke.
 */
public final class DispatchLambda implements BinaryFunction {
    // Screen rendered per index:
    //     0 ModelPromptsRoute.render          1 PackagesRoute.render
    //     2 PermissionsRoute.render           3 PersonaCardGenerationScreen.render
    //     4 SettingsScreen.render             5 SkillDetail.render
    //     6 SkillEdit.render                  7 SkillManage.render
    //     8 SkillMarket.render                9 SkillPublishScreen.render
    //     10 SpeechServicesSettingsScreen.render  11 TagMarketScreen.render
    //     12 TasksScreen.render               13 TerminalScreen.render
    //     14 ProviderSettingsScreen.render    15 TokenConfigScreen.render
    //     16 TokenUsageDashboardScreen.render 17 TokenUsageStatisticsScreen.render
    //     18 ToolPermissionScreen.render      19 UnifiedExportImportScreen.render
    //     any other WaifuModeSettingsScreen.render
    public final int index;

    /**
     * Declared as the ResourceLabel base. Each switch branch narrows it to one subclass, so its
     * runtime class must match index.
     */
    public final ResourceLabel target;
    /**
     * Passed as render's first parameter, the NavController the route navigates with.
     */
    public final NavController layoutState;
    /**
     * Passed in render's navigateTo position. The following callbacks keep ResourceLabel.render's
     * order: onLongClick is updateNavItem and content is onGoBack. enabled is the expanded-layout
     * flag, and onFocus, onHover and onDispose are onLoading, onError and onGestureConsumed.
     */
    public final UnaryFunction onClick;
    public final UnaryFunction onLongClick;
    public final NullaryFunction content;
    public final boolean enabled;
    public final UnaryFunction onFocus;
    public final UnaryFunction onHover;
    public final UnaryFunction onDispose;

    /**
     * Nothing is checked here. A mismatched target or an unexpected index shows up only when
     * invoke runs.
     */
    public DispatchLambda(ResourceLabel target,
                   NavController layoutState,
                   UnaryFunction onClick, UnaryFunction onLongClick, NullaryFunction content,
                   boolean enabled, UnaryFunction onFocus, UnaryFunction onHover, UnaryFunction onDispose,
                   int defaultsMask,
                   int index) {
        this.index = index;
        this.target = target;
        this.layoutState = layoutState;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.content = content;
        this.enabled = enabled;
        this.onFocus = onFocus;
        this.onHover = onHover;
        this.onDispose = onDispose;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer. Anything else throws ClassCastException before
        // any route is touched.
        final Composer composer = (Composer) obj;
        // The mask comes from d_2.T(1) and is passed unchanged as render's last argument in every
        // branch.
        final int changed = d_2.T(1);
        // Worked case: index 12 casts target to TasksScreen and draws it. Indexes 20, 25 and -1
        // all fall to default and need a WaifuModeSettingsScreen target.
        switch (index) {
            case  0: ((ModelPromptsRoute)                   target).render(layoutState, onClick, onLongClick, content, enabled, onFocus, onHover, onDispose, composer, changed); break;
            case  1: ((PackagesRoute)                       target).render(layoutState, onClick, onLongClick, content, enabled, onFocus, onHover, onDispose, composer, changed); break;
            case  2: ((PermissionsRoute)                    target).render(layoutState, onClick, onLongClick, content, enabled, onFocus, onHover, onDispose, composer, changed); break;
            case  3: ((PersonaCardGenerationScreen)         target).render(layoutState, onClick, onLongClick, content, enabled, onFocus, onHover, onDispose, composer, changed); break;
            case  4: ((SettingsScreen)                      target).render(layoutState, onClick, onLongClick, content, enabled, onFocus, onHover, onDispose, composer, changed); break;
            case  5: ((SkillDetail)                         target).render(layoutState, onClick, onLongClick, content, enabled, onFocus, onHover, onDispose, composer, changed); break;
            case  6: ((SkillEdit)                           target).render(layoutState, onClick, onLongClick, content, enabled, onFocus, onHover, onDispose, composer, changed); break;
            case  7: ((SkillManage)                         target).render(layoutState, onClick, onLongClick, content, enabled, onFocus, onHover, onDispose, composer, changed); break;
            case  8: ((SkillMarket)                         target).render(layoutState, onClick, onLongClick, content, enabled, onFocus, onHover, onDispose, composer, changed); break;
            case  9: ((SkillPublishScreen)                  target).render(layoutState, onClick, onLongClick, content, enabled, onFocus, onHover, onDispose, composer, changed); break;
            case 10: ((SpeechServicesSettingsScreen)        target).render(layoutState, onClick, onLongClick, content, enabled, onFocus, onHover, onDispose, composer, changed); break;
            case 11: ((TagMarketScreen)                     target).render(layoutState, onClick, onLongClick, content, enabled, onFocus, onHover, onDispose, composer, changed); break;
            case 12: ((TasksScreen)                         target).render(layoutState, onClick, onLongClick, content, enabled, onFocus, onHover, onDispose, composer, changed); break;
            case 13: ((TerminalScreen)                      target).render(layoutState, onClick, onLongClick, content, enabled, onFocus, onHover, onDispose, composer, changed); break;
            case 14: ((ProviderSettingsScreen)              target).render(layoutState, onClick, onLongClick, content, enabled, onFocus, onHover, onDispose, composer, changed); break;
            case 15: ((TokenConfigScreen)                   target).render(layoutState, onClick, onLongClick, content, enabled, onFocus, onHover, onDispose, composer, changed); break;
            case 16: ((TokenUsageDashboardScreen)           target).render(layoutState, onClick, onLongClick, content, enabled, onFocus, onHover, onDispose, composer, changed); break;
            case 17: ((TokenUsageStatisticsScreen)          target).render(layoutState, onClick, onLongClick, content, enabled, onFocus, onHover, onDispose, composer, changed); break;
            case 18: ((ToolPermissionScreen)                target).render(layoutState, onClick, onLongClick, content, enabled, onFocus, onHover, onDispose, composer, changed); break;
            case 19: ((UnifiedExportImportScreen)           target).render(layoutState, onClick, onLongClick, content, enabled, onFocus, onHover, onDispose, composer, changed); break;
            // Catches every index outside 0 to 19, negatives included.
            default: ((WaifuModeSettingsScreen)             target).render(layoutState, onClick, onLongClick, content, enabled, onFocus, onHover, onDispose, composer, changed); break;
        }
        // Unit is returned whatever was drawn, so the result carries no information for callers.
        return Unit.INSTANCE;
    }
}
