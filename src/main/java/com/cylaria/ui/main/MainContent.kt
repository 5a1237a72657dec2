package com.cylaria.ui.main;

import androidx.compose.material3.p5_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.q_2;
import androidx.compose.runtime.snapshots.t_2;

import com.cylaria.ui.features.settings.screens.SelectionTopBar;
import com.cylaria.ui.features.token.TokenStateAction;
import com.cylaria.ui.main.layout.MainLayoutKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import app.nav.screens.z0_2;

/**
 * Content lambda that takes a Composer and an int of flags. It shows AnimatedSidebar when
 * $isCompact is set and DrawerScaffold otherwise, and it reads every state afresh on each run.
 */
public final class MainContent implements qi.n {
    public final boolean $isCompact;
    public final List $tabs;
    public final ArrayList $drawerItems;
    public final t4.x_2 $navState;
    public final CoroutineScope $scope;
    public final p5_2 $scrollBehavior;
    public final boolean $showBottomBar;
    public final float $topBarHeight;
    public final boolean $isLoggedIn;
    public final float $bottomBarHeight;
    public final MutableState $uiState;
    public final MutableState $dataState;
    public final MutableState $loadingState;
    public final MutableState $hasError;
    public final MutableState $isRefreshing;
    public final MutableState $searchQuery;
    public final MutableState $padding;
    public final t_2 $snapshotState;
    public final MutableState $dialogVisible;
    public final MutableState $sheetVisible;

    public MainContent(boolean bl, List list, ArrayList arrayList, t4.x_2 navController, CoroutineScope coroutineScope, p5_2 p5_22, boolean bl2, float f, boolean bl3, float f2, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, t_2 snapshotStateList, MutableState mutableState8, MutableState mutableState9) {
        this.$isCompact = bl;
        this.$tabs = list;
        this.$drawerItems = arrayList;
        this.$navState = navController;
        this.$scope = coroutineScope;
        this.$scrollBehavior = p5_22;
        this.$showBottomBar = bl2;
        this.$topBarHeight = f;
        this.$isLoggedIn = bl3;
        this.$bottomBarHeight = f2;
        this.$uiState = mutableState;
        this.$dataState = mutableState2;
        this.$loadingState = mutableState3;
        this.$hasError = mutableState4;
        this.$isRefreshing = mutableState5;
        this.$searchQuery = mutableState6;
        this.$padding = mutableState7;
        this.$snapshotState = snapshotStateList;
        this.$dialogVisible = mutableState8;
        this.$sheetVisible = mutableState9;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        q_2 skippingComposer;
        // Only the two low flag bits are tested, and a value of 2 lets the body be skipped.
        if ((((Integer) object2).intValue() & 3) == 2 && (skippingComposer = (q_2) composer).F()) {
            skippingComposer.S();
        } else {
            Object empty = androidx.compose.runtime.l_2.a;
            q_2 composer2 = (q_2) composer;
            if (this.$isCompact) {
                composer2.Y(521068936);
                z0_2 uiState = (z0_2) this.$uiState.getValue();
                ah.l_2 data = (ah.l_2) this.$dataState.getValue();
                // These casts unbox Boolean values, so any of these states holding null throws
                // here.
                boolean loading = (Boolean) this.$loadingState.getValue();
                boolean hasError = (Boolean) this.$hasError.getValue();
                boolean refreshing = (Boolean) this.$isRefreshing.getValue();
                String searchQuery = (String) this.$searchQuery.getValue();
                // $padding must hold a non-null value of the expected type. Only this branch reads
                // it.
                float padding = ((h2.e_2) this.$padding.getValue()).a;
                // Callbacks are remembered once and reused across recompositions
                Object rememberedHandler = composer2.O();
                if (rememberedHandler == empty) {
                    rememberedHandler = new ScreenNavigationHandler(this.$snapshotState, this.$uiState, this.$dialogVisible, this.$dataState, 1);
                    composer2.i0(rememberedHandler);
                }
                qi.k_2 navigationHandler = (qi.k_2) rememberedHandler;
                Object rememberedSecondaryHandler = composer2.O();
                if (rememberedSecondaryHandler == empty) {
                    rememberedSecondaryHandler = new ScreenNavigationHandler(this.$snapshotState, this.$uiState, this.$dialogVisible, this.$dataState, 2);
                    composer2.i0(rememberedSecondaryHandler);
                }
                qi.k_2 secondaryNavigationHandler = (qi.k_2) rememberedSecondaryHandler;
                Object rememberedToggle = composer2.O();
                if (rememberedToggle == empty) {
                    // Flips $loadingState between true and false. Only the compact branch passes
                    // this toggle.
                    rememberedToggle = new TokenStateAction(this.$loadingState, 1);
                    composer2.i0(rememberedToggle);
                }
                qi.a_2 toggleLoading = (qi.a_2) rememberedToggle;
                Object rememberedAction = composer2.O();
                if (rememberedAction == empty) {
                    rememberedAction = new NavigationAction(this.$snapshotState, this.$uiState, this.$dialogVisible, this.$dataState, 1);
                    composer2.i0(rememberedAction);
                }
                qi.a_2 navigationAction = (qi.a_2) rememberedAction;
                Object rememberedDialogAction = composer2.O();
                if (rememberedDialogAction == empty) {
                    // $dialogVisible and $uiState swap places here compared with navigationAction.
                    // The constructor takes them by position, so keep this order.
                    rememberedDialogAction = new NavigationAction(this.$snapshotState, this.$dialogVisible, this.$uiState, this.$dataState, 2);
                    composer2.i0(rememberedDialogAction);
                }
                qi.a_2 dialogAction = (qi.a_2) rememberedDialogAction;
                // Read on every run rather than cached, so the layout always gets the current
                // dialog flag.
                boolean dialogVisible = (Boolean) this.$dialogVisible.getValue();
                q0.b_2 topBar = q0.c_2.c(-875965563, composer2, new SelectionTopBar(this.$sheetVisible, 6));
                MainLayoutKt.AnimatedSidebar(uiState, data, loading, hasError, this.$tabs, this.$drawerItems, refreshing, searchQuery,
                        this.$navState, this.$scope, this.$scrollBehavior, this.$showBottomBar, padding, this.$topBarHeight,
                        navigationHandler, secondaryNavigationHandler, toggleLoading, navigationAction, this.$isLoggedIn, dialogAction,
                        dialogVisible, topBar, composer2, 0);
                composer2.r(false);
            } else {
                // This branch passes no loading flag, toggle or padding. It passes
                // $bottomBarHeight instead.
                composer2.Y(522601793);
                z0_2 uiState = (z0_2) this.$uiState.getValue();
                ah.l_2 data = (ah.l_2) this.$dataState.getValue();
                boolean hasError = (Boolean) this.$hasError.getValue();
                boolean refreshing = (Boolean) this.$isRefreshing.getValue();
                String searchQuery = (String) this.$searchQuery.getValue();
                // Callbacks are remembered once and reused across recompositions
                Object rememberedHandler = composer2.O();
                if (rememberedHandler == empty) {
                    // These case numbers differ from the compact branch (3 and 0 here, 1 and 2
                    // there). As a result, each layout gets different behaviour from the same
                    // handler and action classes.
                    rememberedHandler = new ScreenNavigationHandler(this.$snapshotState, this.$uiState, this.$dialogVisible, this.$dataState, 3);
                    composer2.i0(rememberedHandler);
                }
                qi.k_2 navigationHandler = (qi.k_2) rememberedHandler;
                Object rememberedSecondaryHandler = composer2.O();
                if (rememberedSecondaryHandler == empty) {
                    rememberedSecondaryHandler = new ScreenNavigationHandler(this.$snapshotState, this.$uiState, this.$dialogVisible, this.$dataState, 0);
                    composer2.i0(rememberedSecondaryHandler);
                }
                qi.k_2 secondaryNavigationHandler = (qi.k_2) rememberedSecondaryHandler;
                Object rememberedAction = composer2.O();
                if (rememberedAction == empty) {
                    rememberedAction = new NavigationAction(this.$snapshotState, this.$uiState, this.$dialogVisible, this.$dataState, 3);
                    composer2.i0(rememberedAction);
                }
                qi.a_2 navigationAction = (qi.a_2) rememberedAction;
                Object rememberedDialogAction = composer2.O();
                if (rememberedDialogAction == empty) {
                    rememberedDialogAction = new NavigationAction(this.$snapshotState, this.$dialogVisible, this.$uiState, this.$dataState, 0);
                    composer2.i0(rememberedDialogAction);
                }
                qi.a_2 dialogAction = (qi.a_2) rememberedDialogAction;
                boolean dialogVisible = (Boolean) this.$dialogVisible.getValue();
                q0.b_2 topBar = q0.c_2.c(-1645728079, composer2, new SelectionTopBar(this.$sheetVisible, 5));
                MainLayoutKt.DrawerScaffold(uiState, data, hasError, this.$tabs, refreshing, searchQuery, this.$bottomBarHeight,
                        this.$navState, this.$scope, this.$scrollBehavior, this.$showBottomBar, navigationHandler,
                        secondaryNavigationHandler, navigationAction, this.$isLoggedIn, dialogAction, dialogVisible, topBar,
                        composer2, 0);
                composer2.r(false);
            }
        }
        return Unit.INSTANCE;
    }
}
