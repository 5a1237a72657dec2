/*
 * Builds a SaveBotAction from the screen's bot, runner, coroutine scope, callbacks and state
 * holders, caches it through the composer, and hands it to x_2.u together with a SearchTool
 * content lambda. The constructor only stores values. invoke receives a Composer and an Integer of
 * changed flags, then either calls S() or reuses or rebuilds the cached action before calling
 * x_2.u.
 */
package com.cylaria.ui.features.tasks;

import android.content.Context;

import androidx.compose.material3.x_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.c1_2;
import androidx.compose.runtime.d1_2;
import androidx.compose.runtime.f1_2;
import androidx.compose.runtime.l_2;
import androidx.compose.runtime.q_2;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

import com.cylaria.core.bots.Bot;
import com.cylaria.core.bots.BotStore;
import com.cylaria.ui.features.chat.components.SearchTool;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import composables.ComposableLambdas;

public final class TasksScreen implements BinaryFunction {
    public final Bot bot;
    public final Context context;
    public final f1_2 dialogState;
    public final boolean enabled;
    public final f1_2 expandedState;
    public final f1_2 filterState;
    public final f1_2 groupState;
    public final f1_2 isLoading;
    public final d1_2 listState;
    public final f1_2 menuState;
    public final NullaryFunction onBack;
    public final UnaryFunction onSelect;
    public final f1_2 searchState;
    public final c1_2 scrollIndex;
    public final f1_2 selectionState;
    public final CoroutineScope scope;
    public final c1_2 scrollOffset;
    public final f1_2 sheetState;
    public final BotStore runner;
    public final f1_2 sortState;
    public final String title;
    public final f1_2 toastState;
    public final c1_2 tabIndex;

    /**
     * Parameters are stored one to one. SaveBotAction takes isLoading after toastState rather than
     * in the sixth place it has here, so keep both argument lists in step when adding state.
     */
    public TasksScreen(Context context, c1_2 scrollIndex, c1_2 scrollOffset, c1_2 tabIndex, d1_2 listState, f1_2 isLoading, f1_2 filterState, f1_2 sortState, f1_2 searchState, f1_2 selectionState, f1_2 expandedState, f1_2 groupState, f1_2 dialogState, f1_2 menuState, f1_2 sheetState, f1_2 toastState, Bot bot, BotStore runner, String title, CoroutineScope scope, NullaryFunction onBack, UnaryFunction onSelect, boolean enabled) {
        this.bot = bot;
        this.scope = scope;
        this.enabled = enabled;
        this.context = context;
        this.runner = runner;
        this.onSelect = onSelect;
        this.onBack = onBack;
        this.isLoading = isLoading;
        this.title = title;
        this.filterState = filterState;
        this.sortState = sortState;
        this.searchState = searchState;
        this.selectionState = selectionState;
        this.expandedState = expandedState;
        this.scrollIndex = scrollIndex;
        this.scrollOffset = scrollOffset;
        this.listState = listState;
        this.tabIndex = tabIndex;
        this.groupState = groupState;
        this.dialogState = dialogState;
        this.menuState = menuState;
        this.sheetState = sheetState;
        this.toastState = toastState;
    }

    @Override // callbacks.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        q_2 skippingComposer;
        Composer composer = (Composer) obj;
        // When the low two bits of the changed flags equal 2 and F() returns true, only S() runs
        // and no action is read or built; otherwise the full body runs.
        if ((((Integer) obj2).intValue() & 3) == 2 && (skippingComposer = (q_2) composer).F()) {
            skippingComposer.S();
        } else {
            // True only while isLoading holds false; it becomes the third argument of x_2.u, so it
            // follows the loading flag each time this body runs.
            boolean buttonEnabled = !((Boolean) this.isLoading.getValue());
            q_2 composerImpl = (q_2) composer;
            // Rebuild the cached save action when any of its inputs changed.
            boolean invalid = composerImpl.g(this.bot) | composerImpl.i(this.scope) | composerImpl.h(this.enabled)
                    | composerImpl.i(this.context) | composerImpl.i(this.runner) | composerImpl.g(this.onSelect)
                    | composerImpl.g(this.onBack);
            // The checks above use | instead of ||, so every input is compared on each pass even
            // after one differs. Only bot, scope, enabled, context, runner, onSelect and onBack
            // are checked, so a change to title or a state holder alone keeps the old action.
            Object saveAction = composerImpl.O();
            // A new action is built when an input differed or when O() returned l_2.a, and the new
            // instance goes to i0 so later passes can reuse it.
            if (invalid || saveAction == l_2.a) {
                saveAction = new SaveBotAction(this.context, this.scrollIndex, this.scrollOffset, this.tabIndex, this.listState, this.filterState, this.sortState, this.searchState, this.selectionState, this.expandedState, this.groupState, this.dialogState, this.menuState, this.sheetState, this.toastState, this.isLoading, this.bot, this.runner, this.title, this.scope, this.onBack, this.onSelect, this.enabled);
                composerImpl.i0(saveAction);
            }
            // The cached object is cast to NullaryFunction for the first argument; SearchTool is
            // built from enabled and 8 and passed through ComposableLambdas.c with 1320460532 and
            // composerImpl.
            x_2.u((NullaryFunction) saveAction, null, buttonEnabled, null, null, null, null, ComposableLambdas.c(1320460532, composerImpl, new SearchTool(this.enabled, 8)), composerImpl, 805306368, 506);
        }
        return Unit.INSTANCE;
    }
}
