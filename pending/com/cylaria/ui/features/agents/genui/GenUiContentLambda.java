/*
 * Captures the arguments of one of four screen-level composable calls and replays that call when
 * invoked with a Composer, returning Unit. Each constructor fixes kind and spreads its arguments
 * over the same six Object fields plus label and enabled, so what a field holds depends on kind.
 * Kind 0 feeds ComponentCatalog.Catalog, 1 AgentRunScreensKt.TabBar, 2 MainComponents.MainContent
 * and 3 AgentScreens.AgentsContent. No constructor stores its changed argument; invoke instead
 * passes a fixed constant for each kind to d_2.T.
 */
package com.cylaria.ui.features.agents.genui;

import androidx.compose.material3.p5_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d_2;
import androidx.compose.ui.r_2;

import agents.ui.AgentScreens;

import androidx.room.y_2;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

import com.cylaria.ui.features.tasks.AgentRunScreensKt;
import com.cylaria.ui.features.tasks.DatePickerMode;
import com.cylaria.ui.main.components.MainComponents;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import app.nav.NavItem;

import app.nav.screens.ResourceLabel;

public final class GenUiContentLambda implements BinaryFunction {
    public final boolean enabled;
    public final String label;
    /**
     * modifier, onCategorySelected, onComponentClick, onRefresh, selectedCategory and tips are
     * shared slots. Their names fit kind 0 only; each constructor's assignments show what they
     * hold for the other kinds.
     */
    public final Object modifier;
    public final Object onCategorySelected;
    public final Object onComponentClick;
    public final Object onRefresh;
    public final Object selectedCategory;
    public final Object tips;
    public final int kind;

    /**
     * Kind 0: map goes to tips and the y_2 to onRefresh; changed is dropped.
     */
    public GenUiContentLambda(String label, boolean enabled, r_2 modifier, UnaryFunction selectedCategory, UnaryFunction onCategorySelected, UnaryFunction onComponentClick, Map map, y_2 onRefresh, int changed) {
        this.kind = 0;
        this.label = label;
        this.enabled = enabled;
        this.modifier = modifier;
        this.selectedCategory = selectedCategory;
        this.onCategorySelected = onCategorySelected;
        this.onComponentClick = onComponentClick;
        this.tips = map;
        this.onRefresh = onRefresh;
    }

    /**
     * Kind 2: the list goes to modifier, the scope to onComponentClick, the scroll state to tips
     * and the content function to onRefresh.
     */
    public GenUiContentLambda(List items, ResourceLabel resourceLabel, NavItem navItem, boolean enabled, String label, CoroutineScope coroutineScope, p5_2 scrollState, BinaryFunction content, int changed) {
        this.kind = 2;
        this.modifier = items;
        this.selectedCategory = resourceLabel;
        this.onCategorySelected = navItem;
        this.enabled = enabled;
        this.label = label;
        this.onComponentClick = coroutineScope;
        this.tips = scrollState;
        this.onRefresh = content;
    }

    /**
     * Kind 3: onSelect goes to selectedCategory, content to onComponentClick and onTextChange to
     * onCategorySelected. Invoke must read them back from the same slots.
     */
    public GenUiContentLambda(List items, boolean enabled, String label, UnaryFunction onSelect, BinaryFunction content, UnaryFunction onTextChange, NullaryFunction primaryAction, NullaryFunction secondaryAction, int changed) {
        this.kind = 3;
        this.modifier = items;
        this.enabled = enabled;
        this.label = label;
        this.selectedCategory = onSelect;
        this.onComponentClick = content;
        this.onCategorySelected = onTextChange;
        this.tips = primaryAction;
        this.onRefresh = secondaryAction;
    }

    /**
     * Kind 1: primaryAction goes to onCategorySelected and onTextChange to selectedCategory, the
     * reverse of kind 3's placement of its UnaryFunction, so each branch has its own reading
     * order.
     */
    public GenUiContentLambda(DatePickerMode mode, boolean enabled, String label, NullaryFunction primaryAction, UnaryFunction onTextChange, NullaryFunction secondaryAction, NullaryFunction tertiaryAction, NullaryFunction extraAction, int changed) {
        this.kind = 1;
        this.modifier = mode;
        this.enabled = enabled;
        this.label = label;
        this.onCategorySelected = primaryAction;
        this.selectedCategory = onTextChange;
        this.onComponentClick = secondaryAction;
        this.tips = tertiaryAction;
        this.onRefresh = extraAction;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each case casts the slots back to the types its constructor stored. Because kind is set
        // only by the typed constructors, the casts match as long as the slot mapping in each
        // constructor and case agree.
        switch (this.kind) {
            case 0: {
                r_2 modifier = (r_2) this.modifier;
                UnaryFunction selectedCategory = (UnaryFunction) this.selectedCategory;
                UnaryFunction onCategorySelected = (UnaryFunction) this.onCategorySelected;
                UnaryFunction onComponentClick = (UnaryFunction) this.onComponentClick;
                Map map = (Map) this.tips;
                y_2 onRefresh = (y_2) this.onRefresh;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // Flags are d_2.T(1) whatever changed the caller passed.
                int flags = d_2.T(1);
                ComponentCatalog.Catalog(this.label, this.enabled, modifier, selectedCategory, onCategorySelected, onComponentClick, map, onRefresh, composer, flags);
                break;
            }
            case 2: {
                List list = (List) this.modifier;
                ResourceLabel resourceLabel = (ResourceLabel) this.selectedCategory;
                NavItem navItem = (NavItem) this.onCategorySelected;
                CoroutineScope coroutineScope = (CoroutineScope) this.onComponentClick;
                p5_2 scrollState = (p5_2) this.tips;
                BinaryFunction binaryFunction = (BinaryFunction) this.onRefresh;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int flags = d_2.T(1);
                MainComponents.MainContent(list, resourceLabel, navItem, this.enabled, this.label, coroutineScope, scrollState, binaryFunction, composer, flags);
                break;
            }
            // Placed before case 1, but Java still matches case 1 explicitly. Since the
            // constructors set kind only to 0 through 3, only kind 3 arrives here.
            default: {
                List list = (List) this.modifier;
                UnaryFunction onSelect = (UnaryFunction) this.selectedCategory;
                BinaryFunction content = (BinaryFunction) this.onComponentClick;
                UnaryFunction onTextChange = (UnaryFunction) this.onCategorySelected;
                NullaryFunction primaryAction = (NullaryFunction) this.tips;
                NullaryFunction secondaryAction = (NullaryFunction) this.onRefresh;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // Differs from the 1 used by kinds 0 and 2 and from kind 1's constant; the
                // caller's changed value still plays no part.
                int flags = d_2.T(12582913);
                AgentScreens.AgentsContent(list, this.enabled, this.label, onSelect, content, onTextChange, primaryAction, secondaryAction, composer, flags);
                break;
            }
            case 1: {
                DatePickerMode datePickerMode = (DatePickerMode) this.modifier;
                NullaryFunction primaryAction = (NullaryFunction) this.onCategorySelected;
                UnaryFunction onTextChange = (UnaryFunction) this.selectedCategory;
                NullaryFunction secondaryAction = (NullaryFunction) this.onComponentClick;
                NullaryFunction tertiaryAction = (NullaryFunction) this.tips;
                NullaryFunction extraAction = (NullaryFunction) this.onRefresh;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int flags = d_2.T(14380033);
                AgentRunScreensKt.TabBar(datePickerMode, this.enabled, this.label, primaryAction, onTextChange, secondaryAction, tertiaryAction, extraAction, composer, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
