/*
 * Stores every argument for one call to MainComponentsKt.MainContent and makes that call each time
 * it is invoked as a two-argument function. The constructor only copies its parameters into final
 * fields. invoke casts its first argument, derives two flag words from the stored ones, and
 * appends them after the twenty content values, with defaultFlags last and unchanged. No field
 * changes after construction, so repeated invokes pass the same captured values.
 */
package com.cylaria.ui.main.components;

import androidx.compose.material3.p5_2;
import androidx.compose.runtime.d_2;
import androidx.compose.runtime.m;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

import composition.ComposableBlock;

import kotlin.c0;

import kotlinx.coroutines.CoroutineScope;

import app.nav.NavItem;

import navigation.NavigationController;

import app.nav.screens.ResourceLabel;

public final class MainScreenWrapper implements BinaryFunction {

    public final ResourceLabel uiState;
    public final NavItem onAction;
    public final boolean showHeader;
    public final boolean showFooter;
    public final boolean isLoading;
    public final NavigationController sidebarState;
    public final CoroutineScope scope;
    public final p5_2 topBarColors;
    public final boolean isScrollable;
    public final UnaryFunction onItemSelect;
    public final UnaryFunction onItemLongPress;
    public final NullaryFunction onBackClick;
    public final NullaryFunction onMenuClick;
    public final UnaryFunction onSearchChange;
    public final UnaryFunction onFilterChange;
    public final UnaryFunction onRefresh;
    public final boolean showSearch;
    public final NullaryFunction onDismiss;
    public final boolean isCompact;
    public final ComposableBlock modifier;
    // Change and default bitmasks passed on when the content is recomposed.
    public final int changedFlags;
    /**
     * Goes through d_2.T as stored, unlike changedFlags, which has its lowest bit set first.
     */
    public final int changedFlags2;
    public final int defaultFlags;

    /**
     * Parameters come in the same order that invoke passes them to MainContent. Neighbours often
     * share a type (boolean, UnaryFunction, NullaryFunction), so a swapped argument still
     * compiles.
     */
    public MainScreenWrapper(
            ResourceLabel uiState,
            NavItem onAction,
            boolean showHeader,
            boolean showFooter,
            boolean isLoading,
            NavigationController sidebarState,
            CoroutineScope scope,
            p5_2 topBarColors,
            boolean isScrollable,
            UnaryFunction onItemSelect,
            UnaryFunction onItemLongPress,
            NullaryFunction onBackClick,
            NullaryFunction onMenuClick,
            UnaryFunction onSearchChange,
            UnaryFunction onFilterChange,
            UnaryFunction onRefresh,
            boolean showSearch,
            NullaryFunction onDismiss,
            boolean isCompact,
            ComposableBlock modifier,
            int changedFlags,
            int changedFlags2,
            int defaultFlags) {
        this.uiState = uiState;
        this.onAction = onAction;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.isLoading = isLoading;
        this.sidebarState = sidebarState;
        this.scope = scope;
        this.topBarColors = topBarColors;
        this.isScrollable = isScrollable;
        this.onItemSelect = onItemSelect;
        this.onItemLongPress = onItemLongPress;
        this.onBackClick = onBackClick;
        this.onMenuClick = onMenuClick;
        this.onSearchChange = onSearchChange;
        this.onFilterChange = onFilterChange;
        this.onRefresh = onRefresh;
        this.showSearch = showSearch;
        this.onDismiss = onDismiss;
        this.isCompact = isCompact;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Only the first argument is used; the second is never read.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        // A first argument of any other type makes this cast throw ClassCastException before
        // MainContent runs.
        m composerArg = (m) composer;

        // The lowest bit is forced on before the transform, so a stored changedFlags of 6 reaches
        // d_2.T as 7, and 7 stays 7.
        int compositionFlags = d_2.T(this.changedFlags | 1);
        int interactionFlags = d_2.T(this.changedFlags2);
        // Position is the only link between the fields and MainContent's parameters. The composer
        // and the two derived words follow the twenty fields.
        MainComponentsKt.MainContent(
                this.uiState,
                this.onAction,
                this.showHeader,
                this.showFooter,
                this.isLoading,
                this.sidebarState,
                this.scope,
                this.topBarColors,
                this.isScrollable,
                this.onItemSelect,
                this.onItemLongPress,
                this.onBackClick,
                this.onMenuClick,
                this.onSearchChange,
                this.onFilterChange,
                this.onRefresh,
                this.showSearch,
                this.onDismiss,
                this.isCompact,
                this.modifier,
                composerArg,
                compositionFlags,
                interactionFlags,
                this.defaultFlags
        );
        return c0.a;
    }
}
