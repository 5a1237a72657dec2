package com.cylaria.ui.main.components;

import androidx.compose.material3.na_2;
import androidx.compose.material3.p5_2;
import androidx.compose.runtime.f1_2;
import androidx.compose.runtime.m;
import androidx.compose.runtime.q_2;
import androidx.compose.runtime.snapshots.w_2;
import androidx.compose.runtime.z2_2;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

import colors.Color2;

import composition.ComposableBlock;
import composition.ComposableBlocks;

import kotlin.c0;

import kotlinx.coroutines.CoroutineScope;

import layout.ApiConfigDelegate;

import app.nav.NavItem;

import navigation.NavigationController;

import app.nav.screens.ResourceLabel;

/**
 * Builds the main screen from two child blocks: a top bar from TopBarContent and a body from
 * MainScaffoldContent. Every value is fixed at construction, so a change to any of them needs a
 * new instance.
 */
public final class MainScreenContent implements BinaryFunction {

    public final ResourceLabel uiState;
    public final NavItem onAction;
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
    public final boolean isCompact;
    public final w_2 contentColor;
    public final String title;
    public final String subtitle;
    public final z2_2 typography;
    public final boolean useCustomColor;
    public final Integer customColor;
    public final long containerColor;
    public final boolean isExpanded;
    public final boolean showNavigation;
    public final boolean showSearch;
    public final boolean showFilter;
    public final ComposableBlock modifier;

    /**
     * Parameters arrive in a different order from the field declarations. Many of them share a
     * type (boolean, UnaryFunction), so a swapped argument still compiles. Callers must follow
     * this list, not the field list.
     */
    public MainScreenContent(
            boolean isLoading,
            boolean useCustomColor,
            Integer customColor,
            long containerColor,
            ComposableBlock modifier,
            ResourceLabel uiState,
            NavItem onAction,
            String title,
            f1_2 typography,
            boolean isExpanded,
            NullaryFunction onBackClick,
            boolean showNavigation,
            NullaryFunction onMenuClick,
            CoroutineScope scope,
            p5_2 topBarColors,
            boolean isScrollable,
            boolean showSearch,
            boolean isCompact,
            w_2 contentColor,
            String subtitle,
            boolean showFilter,
            NavigationController sidebarState,
            UnaryFunction onItemSelect,
            UnaryFunction onItemLongPress,
            UnaryFunction onSearchChange,
            UnaryFunction onFilterChange,
            UnaryFunction onRefresh) {
        this.isLoading = isLoading;
        this.useCustomColor = useCustomColor;
        this.customColor = customColor;
        this.containerColor = containerColor;
        this.modifier = modifier;
        this.uiState = uiState;
        this.onAction = onAction;
        this.title = title;
        this.typography = typography;
        this.isExpanded = isExpanded;
        this.onBackClick = onBackClick;
        this.showNavigation = showNavigation;
        this.onMenuClick = onMenuClick;
        this.scope = scope;
        this.topBarColors = topBarColors;
        this.isScrollable = isScrollable;
        this.showSearch = showSearch;
        this.isCompact = isCompact;
        this.contentColor = contentColor;
        this.subtitle = subtitle;
        this.showFilter = showFilter;
        this.sidebarState = sidebarState;
        this.onItemSelect = onItemSelect;
        this.onItemLongPress = onItemLongPress;
        this.onSearchChange = onSearchChange;
        this.onFilterChange = onFilterChange;
        this.onRefresh = onRefresh;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        m composer = (m) p1;
        q_2 composerImpl;
        // S() is called and nothing is built only when the low two bits of the flag equal 2 and
        // F() returns true. Any other flag value always builds.
        if (((Integer) p2 & 3) == 2 && (composerImpl = (q_2) composer).F()) {
            composerImpl.S();
        } else {
            // A fresh delegate is created on every call that reaches this branch.
            ApiConfigDelegate delegate = new ApiConfigDelegate();
            // This is the same Color2.BACKGROUND that TopBarContent uses for the bar while
            // loading.
            long background = Color2.BACKGROUND;
            // The first sixteen fields go to TopBarContent in its constructor order. uiState and
            // onBackClick are also handed to MainScaffoldContent, so both children get the same
            // state and back action.
            na_2.b(
                    null,
                    ComposableBlocks.create(1847840132, composer, new TopBarContent(this.isLoading, this.useCustomColor, this.customColor, this.containerColor, this.modifier, this.uiState, this.onAction, this.title, this.typography, this.isExpanded, this.onBackClick, this.showNavigation, this.onMenuClick, this.scope, this.topBarColors, this.isScrollable)),
                    null,
                    null,
                    null,
                    0,
                    background,
                    0L,
                    delegate,
                    ComposableBlocks.create(
                            -1590670385,
                            composer,
                            new MainScaffoldContent(
                                    this.contentColor,
                                    this.subtitle,
                                    this.onBackClick,
                                    this.onItemSelect,
                                    this.onItemLongPress,
                                    this.onSearchChange,
                                    this.onFilterChange,
                                    this.onRefresh,
                                    this.sidebarState,
                                    this.uiState,
                                    this.showSearch,
                                    this.isCompact,
                                    this.showFilter
                            )
                    ),
                    composer,
                    806879280,
                    189
            );
        }

        return c0.a;
    }
}
