package com.cylaria.ui.main.components;

import androidx.compose.material3.cg_2;
import androidx.compose.material3.p5_2;
import androidx.compose.material3.t2_2;
import androidx.compose.material3.u0_2;
import androidx.compose.material3.v2;
import androidx.compose.material3.x_2;
import androidx.compose.runtime.m;
import androidx.compose.runtime.q_2;
import androidx.compose.runtime.z2_2;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;

import colors.Color2;
import colors.ColorFactory;

import com.cylaria.ui.features.agents.genui.GenUiContent2;

import composition.ComposableBlock;
import composition.ComposableBlocks;

import java.util.WeakHashMap;

import kotlin.c0;

import kotlinx.coroutines.CoroutineScope;

import layout.ChatSession;
import layout.ImportChatsOperation;
import layout.ScreenState;

import app.nav.NavItem;

import app.nav.screens.ResourceLabel;

import tokens.TopBarTokens;

/**
 * Chooses the top bar color and builds the title and navigation icon blocks for it.
 */
public final class TopBarContent implements BinaryFunction {
    public final boolean isLoading;
    public final boolean useCustomColor;
    public final Integer customColor;
    public final long containerColor;
    public final ComposableBlock modifier;
    public final ResourceLabel uiState;
    public final NavItem onAction;
    public final String title;
    public final z2_2 typography;
    public final boolean isExpanded;
    public final NullaryFunction onBackClick;
    public final boolean showNavigation;
    public final NullaryFunction onMenuClick;
    public final CoroutineScope scope;
    public final p5_2 topBarColors;
    public final boolean isScrollable;

    public TopBarContent(
            boolean isLoading,
            boolean useCustomColor,
            Integer customColor,
            long containerColor,
            ComposableBlock modifier,
            ResourceLabel uiState,
            NavItem onAction,
            String title,
            z2_2 typography,
            boolean isExpanded,
            NullaryFunction onBackClick,
            boolean showNavigation,
            NullaryFunction onMenuClick,
            CoroutineScope scope,
            p5_2 topBarColors,
            boolean isScrollable) {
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
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        m composer = (m) p1;
        q_2 composerImpl;
        if (((Integer) p2 & 3) == 2 && (composerImpl = (q_2) composer).F()) {
            composerImpl.S();
        } else {
            WeakHashMap registry = ScreenState.registry;
            ChatSession session = ImportChatsOperation.current(composer).session;
            q_2 group = (q_2) composer;
            // Precedence is loading first, then a custom color, then the theme value read through
            // v2.a.
            long barColor;
            // Each branch passes its own key to Y and ends with r(false). A new branch needs a
            // distinct key and the same closing call.
            if (this.isLoading) {
                group.Y(1952992367);
                group.r(false);
                barColor = Color2.BACKGROUND;
            } else if (this.useCustomColor && this.customColor != null) {
                group.Y(1952995356);
                group.r(false);
                barColor = ColorFactory.fromInt(this.customColor);
            } else {
                group.Y(1952998123);
                barColor = ((t2_2) group.l(v2.a)).a;
                group.r(false);
            }

            // This Z is closed by the r(false) after barColors is built, so the scrolled color and
            // the color set are computed inside that one pairing.
            group.Z(-1717201472);
            // Derived from barColor, so it follows whichever of the three branches was taken.
            long scrolledColor = v2.a(
                    (t2_2) group.l(v2.a),
                    barColor,
                    TopBarTokens.SCROLLED_LEVEL,
                    group
            );
            // The field named containerColor is used as the content color. It fills three slots of
            // x_2.S and is passed on to the title and the navigation icon.
            long contentColor = this.containerColor;
            cg_2 barColors = x_2.S(
                    barColor,
                    scrolledColor,
                    contentColor,
                    contentColor,
                    contentColor,
                    group,
                    0
            );
            group.r(false);
            ComposableBlock titleContent = ComposableBlocks.create(
                    671045553,
                    composer,
                    new GenUiContent2(this.uiState, this.onAction, contentColor, this.title, this.typography)
            );
            // Values are passed by position and change name here: isExpanded becomes isEnabled,
            // onBackClick becomes onClick, showNavigation becomes isSelected, onMenuClick becomes
            // onLongClick, topBarColors becomes colors, and isScrollable becomes isCollapsed.
            ComposableBlock navigationIcon = ComposableBlocks.create(
                    403637427,
                    composer,
                    new NavigationIconButton(this.isExpanded, this.onBackClick, this.showNavigation, this.onMenuClick, this.scope, this.topBarColors, contentColor, this.isScrollable)
            );
            u0_2.b(
                    titleContent,
                    null,
                    navigationIcon,
                    this.modifier,
                    session,
                    barColors,
                    composer,
                    390
            );
        }
        return c0.a;
    }
}
