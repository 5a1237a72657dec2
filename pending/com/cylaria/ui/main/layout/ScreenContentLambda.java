/*
 * Stores the arguments for MainLayoutKt.DrawerScaffold and replays them each time it is invoked
 * with a Composer and an Integer. Compared with PanelContentLambda in the same package, it carries
 * a single sidebarWidth instead of collapsed and expanded widths, and it has no animated flag,
 * gridItems or onToggleSidebar. All fields are final and set once in the constructor, so every
 * call to invoke passes the same values.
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

import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import t4.x_2;

public final class ScreenContentLambda implements BinaryFunction {
    public final ResourceLabel label;
    public final NavItem navItem;
    public final boolean expanded;
    public final List items;
    public final boolean selectionEnabled;
    public final String title;
    /**
     * sidebarWidth is the only float here, and in both the constructor and the DrawerScaffold call
     * it sits between title and navController.
     */
    public final float sidebarWidth;
    public final x_2 navController;
    public final CoroutineScope scope;
    public final p5_2 drawerState;
    public final boolean showTopBar;
    public final UnaryFunction onSelect;
    public final UnaryFunction onNavigate;
    public final NullaryFunction onPrimaryAction;
    public final boolean primaryActionEnabled;
    public final NullaryFunction onSecondaryAction;
    public final boolean secondaryActionEnabled;
    public final q0.b_2 content;

    public ScreenContentLambda(ResourceLabel label, NavItem navItem, boolean expanded, List items, boolean selectionEnabled, String title, float sidebarWidth, x_2 navController, CoroutineScope scope,
                               p5_2 drawerState, boolean showTopBar, UnaryFunction onSelect, UnaryFunction onNavigate, NullaryFunction onPrimaryAction, boolean primaryActionEnabled, NullaryFunction onSecondaryAction, boolean secondaryActionEnabled,
                               q0.b_2 content, int flags) {
        this.label = label;
        this.navItem = navItem;
        this.expanded = expanded;
        this.items = items;
        this.selectionEnabled = selectionEnabled;
        this.title = title;
        this.sidebarWidth = sidebarWidth;
        this.navController = navController;
        this.scope = scope;
        this.drawerState = drawerState;
        this.showTopBar = showTopBar;
        this.onSelect = onSelect;
        this.onNavigate = onNavigate;
        this.onPrimaryAction = onPrimaryAction;
        this.primaryActionEnabled = primaryActionEnabled;
        this.onSecondaryAction = onSecondaryAction;
        this.secondaryActionEnabled = secondaryActionEnabled;
        this.content = content;
    }

    @Override // callbacks.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        // Casting the first argument to Composer and the second to Integer throws
        // ClassCastException for other types; the Integer's value is read only to check it, and a
        // null there fails with NullPointerException.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags passed on are always d_2.T(1), whatever integer arrived in obj2.
        int changed_flags = d_2.T(1);
        // Arguments are positional and several neighbours share a type, such as the two
        // UnaryFunction callbacks and the boolean after each action, so their order must match
        // DrawerScaffold's parameters.
        MainLayoutKt.DrawerScaffold(this.label, this.navItem, this.expanded, this.items, this.selectionEnabled, this.title, this.sidebarWidth, this.navController, this.scope, this.drawerState, this.showTopBar, this.onSelect, this.onNavigate, this.onPrimaryAction, this.primaryActionEnabled, this.onSecondaryAction, this.secondaryActionEnabled, this.content, composer, changed_flags);
        return Unit.INSTANCE;
    }
}
