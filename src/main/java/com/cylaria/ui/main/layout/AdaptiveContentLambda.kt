package com.cylaria.ui.main.layout;

import androidx.compose.material3.p5_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.g1_2;
import androidx.compose.runtime.l_2;

import app.nav.NavItem;
import app.nav.screens.ResourceLabel;

import callbacks.BinaryFunction;
import callbacks.UnaryFunction;

import com.cylaria.ui.main.components.MainComponents;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

/**
 * Shows either the sidebar or the grid, depending on showSidebar. Both branches wrap onSelect and
 * onNavigate in a ScreenSelectionHandler that is kept across calls.
 */
public final class AdaptiveContentLambda implements BinaryFunction {
    public final boolean showSidebar;
    public final List items;
    public final ResourceLabel label;
    public final NavItem navItem;
    public final boolean selectionEnabled;
    public final String title;
    public final CoroutineScope scope;
    public final p5_2 drawerState;
    public final UnaryFunction onSelect;
    public final UnaryFunction onNavigate;
    public final ArrayList gridItems;

    public AdaptiveContentLambda(boolean showSidebar, List items, ResourceLabel label, NavItem navItem, boolean selectionEnabled, String title, CoroutineScope scope, p5_2 drawerState,
                                 UnaryFunction onSelect, UnaryFunction onNavigate, ArrayList gridItems) {
        this.showSidebar = showSidebar;
        this.items = items;
        this.label = label;
        this.navItem = navItem;
        this.selectionEnabled = selectionEnabled;
        this.title = title;
        this.scope = scope;
        this.drawerState = drawerState;
        this.onSelect = onSelect;
        this.onNavigate = onNavigate;
        this.gridItems = gridItems;
    }

    @Override // callbacks.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // obj2 must be a non-null Integer. Its low two bits feed the skip check below.
        int intValue = ((Integer) obj2).intValue();
        // Skip when nothing changed and the composer allows skipping.
        if ((intValue & 3) != 2 || !((ComposerImpl) composer).F()) {
            boolean showSidebar = this.showSidebar;
            NavItem navItem = this.navItem;
            boolean selectionEnabled = this.selectionEnabled;
            UnaryFunction onSelect = this.onSelect;
            UnaryFunction onNavigate = this.onNavigate;
            // A remembered value that is identical to this object means nothing has been stored
            // yet, so a handler must be built.
            g1_2 empty = l_2.a;
            if (showSidebar) {
                ComposerImpl composer2 = (ComposerImpl) composer;
                composer2.Y(-1009757823);
                // The non-short-circuit | makes both g calls run every time. With ||, the second
                // call would be skipped whenever the first returns true.
                boolean changed = composer2.g(onSelect) | composer2.g(onNavigate);
                Object rememberedValue = composer2.O();
                if (changed || rememberedValue == empty) {
                    // The sidebar branch builds its handler with 1, and the grid branch builds its
                    // handler with 2.
                    rememberedValue = new ScreenSelectionHandler(onSelect, onNavigate, 1);
                    composer2.i0(rememberedValue);
                }
                // Only the sidebar receives items, label, title, scope and drawerState. The grid
                // branch uses gridItems and ignores these.
                MainComponents.sidebar(this.items, this.label, navItem, selectionEnabled, this.title, this.scope, this.drawerState, (BinaryFunction) rememberedValue, composer2, 0);
                composer2.r(false);
            } else {
                ComposerImpl composer3 = (ComposerImpl) composer;
                composer3.Y(-1008924450);
                boolean changed2 = composer3.g(onSelect) | composer3.g(onNavigate);
                Object rememberedValue2 = composer3.O();
                if (changed2 || rememberedValue2 == empty) {
                    rememberedValue2 = new ScreenSelectionHandler(onSelect, onNavigate, 2);
                    composer3.i0(rememberedValue2);
                }
                // This branch reads gridItems, not items, so a sidebar list that is empty or
                // changed has no effect here.
                MainComponents.gridContent(this.gridItems, navItem, selectionEnabled, (BinaryFunction) rememberedValue2, composer3, 0);
                composer3.r(false);
            }
        } else {
            ((ComposerImpl) composer).S();
        }
        return Unit.INSTANCE;
    }
}
