/*
 * Holds a fixed set of arguments for the composable MainLayoutKt.AnimatedSidebar and replays them
 * on each call. The constructor stores every argument in a public final field. When invoke is
 * called as a two-argument function with a Composer and an Integer, it passes all stored fields,
 * that Composer and d_2.T(1) to AnimatedSidebar. No field changes after construction, so each
 * invocation hands AnimatedSidebar the same values, and callers that need new values must build a
 * new instance.
 */
package com.cylaria.ui.main.layout;

import androidx.compose.material3.p5_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d_2;

import app.nav.NavItem;
import app.nav.screens.ResourceLabel;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import t4.x_2;

public final class PanelContentLambda implements BinaryFunction {
    public final ResourceLabel label;
    public final NavItem navItem;
    public final boolean expanded;
    public final boolean animated;
    public final List items;
    public final ArrayList gridItems;
    public final boolean selectionEnabled;
    public final String title;
    public final x_2 navController;
    public final CoroutineScope scope;
    public final p5_2 drawerState;
    public final boolean showTopBar;
    /**
     * collapsedWidth and expandedWidth are both floats and sit next to each other in the
     * constructor and in the AnimatedSidebar call, so swapping them anywhere in that chain
     * compiles without warning.
     */
    public final float collapsedWidth;
    public final float expandedWidth;
    public final UnaryFunction onSelect;
    public final UnaryFunction onNavigate;
    public final NullaryFunction onToggleSidebar;
    public final NullaryFunction onPrimaryAction;
    public final boolean primaryActionEnabled;
    public final NullaryFunction onSecondaryAction;
    public final boolean secondaryActionEnabled;
    public final q0.b_2 content;

    /**
     * Each argument is stored by reference, so items and gridItems stay shared with the caller,
     * and later changes to those lists are seen by AnimatedSidebar.
     */
    public PanelContentLambda(ResourceLabel label, NavItem navItem, boolean expanded, boolean animated, List items, ArrayList gridItems, boolean selectionEnabled, String title, x_2 navController, CoroutineScope scope, p5_2 drawerState,
                              boolean showTopBar, float collapsedWidth, float expandedWidth, UnaryFunction onSelect, UnaryFunction onNavigate, NullaryFunction onToggleSidebar, NullaryFunction onPrimaryAction, boolean primaryActionEnabled, NullaryFunction onSecondaryAction,
                              boolean secondaryActionEnabled, q0.b_2 content, int flags) {
        this.label = label;
        this.navItem = navItem;
        this.expanded = expanded;
        this.animated = animated;
        this.items = items;
        this.gridItems = gridItems;
        this.selectionEnabled = selectionEnabled;
        this.title = title;
        this.navController = navController;
        this.scope = scope;
        this.drawerState = drawerState;
        this.showTopBar = showTopBar;
        this.collapsedWidth = collapsedWidth;
        this.expandedWidth = expandedWidth;
        this.onSelect = onSelect;
        this.onNavigate = onNavigate;
        this.onToggleSidebar = onToggleSidebar;
        this.onPrimaryAction = onPrimaryAction;
        this.primaryActionEnabled = primaryActionEnabled;
        this.onSecondaryAction = onSecondaryAction;
        this.secondaryActionEnabled = secondaryActionEnabled;
        this.content = content;
    }

    @Override // callbacks.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer and the second an Integer, or the casts throw
        // ClassCastException; a null second argument throws NullPointerException at getClass. The
        // Integer is only checked and its value is not forwarded.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Fields go in the constructor's order, followed by the caller's Composer and d_2.T(1) in
        // place of the incoming integer.
        MainLayoutKt.AnimatedSidebar(this.label, this.navItem, this.expanded, this.animated, this.items, this.gridItems, this.selectionEnabled, this.title, this.navController, this.scope, this.drawerState, this.showTopBar, this.collapsedWidth, this.expandedWidth, this.onSelect, this.onNavigate, this.onToggleSidebar, this.onPrimaryAction, this.primaryActionEnabled, this.onSecondaryAction, this.secondaryActionEnabled, this.content, composer, d_2.T(1));
        return Unit.INSTANCE;
    }
}
