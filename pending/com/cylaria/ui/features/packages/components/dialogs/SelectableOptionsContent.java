/*
 * Draws a list of selectable rows from items, reading String labels when kind is 0 and
 * ParameterTab values otherwise. Both branches walk items in order. A row counts as selected when
 * its position equals the integer held in selectedIndexState. Each row gets a click handler built
 * from its position and that same shared state. Handlers are kept through the composer and rebuilt
 * only when the row's check reports a change.
 */
package com.cylaria.ui.features.packages.components.dialogs;

import androidx.compose.material3.nd_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.f1_2;
import androidx.compose.runtime.l_2;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;

import com.dordevex.ai_sd.DispatchingLambda;
import com.cylaria.ui.features.chat.components.ListRemoveAction;
import com.cylaria.ui.features.settings.sections.ParameterTab;

import composables.ComposableLambdas;

import kotlin.Unit;

import app.screens.ContentLambda;

import support.CollectionUtils;

import java.util.Iterator;
import java.util.List;

public final class SelectableOptionsContent implements BinaryFunction {
    // Selects which of the merged lambda bodies runs.
    public final int kind;
    /**
     * Must hold only String elements for kind 0 and only ParameterTab elements otherwise; any
     * other element fails with ClassCastException in the loop.
     */
    public final List items;
    /**
     * Shared by every row: it is read to decide which row is selected and is passed into each
     * click handler, so its value must be a Number.
     */
    public final f1_2 selectedIndexState;

    public SelectableOptionsContent(List items, f1_2 selectedIndexState, int i) {
        this.kind = i;
        this.items = items;
        this.selectedIndexState = selectedIndexState;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0: {
                // Masking p1 with 3 decides whether skipping is considered: values 2 or 6 give 2
                // and allow the skip path, while 0, 1 or 3 always draw the rows.
                Composer composer = (Composer) p0;
                // Skip recomposition when nothing changed and the composer allows skipping.
                if ((((Number) p1).intValue() & 3) == 2 && ((ComposerImpl) composer).F()) {
                    ((ComposerImpl) composer).S();
                } else {
                    Iterable iterable = this.items;
                    f1_2 selectedState = this.selectedIndexState;
                    Iterator iterator = iterable.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        int nextIndex = index + 1;
                        // index only turns negative after int overflow, past Integer.MAX_VALUE
                        // elements; that case ends in a NullPointerException from throw null.
                        if (index < 0) {
                            CollectionUtils.n();
                            throw null;
                        }
                        String label = (String) next;
                        // Example: a state value of 2 marks only the third row; a value outside 0
                        // to size-1 leaves every row unselected.
                        boolean selected = ((Number) selectedState.getValue()).intValue() == index;
                        int position = index;
                        ComposerImpl composerImpl = (ComposerImpl) composer;
                        boolean changed = composerImpl.e(position);
                        Object onClick = composerImpl.O();
                        // A handler is created and stored with i0 when the check reports a change
                        // or O returns l_2.a; otherwise the stored one is reused.
                        if (changed || onClick == l_2.a) {
                            onClick = new ListRemoveAction(index, selectedState, 3);
                            composerImpl.i0(onClick);
                        }
                        nd_2.b(selected, (NullaryFunction) onClick, null, false, ComposableLambdas.c(-2020558059, composerImpl, new ContentLambda(label, 24)), null, 0L, 0L, null, composerImpl, 24576, 492);
                        index = nextIndex;
                    }
                }
                return Unit.a;
            }
            default: {
                Composer composer = (Composer) p0;
                if ((((Number) p1).intValue() & 3) == 2 && ((ComposerImpl) composer).F()) {
                    ((ComposerImpl) composer).S();
                } else {
                    Iterable iterable = this.items;
                    f1_2 selectedState = this.selectedIndexState;
                    Iterator iterator = iterable.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        int nextIndex = index + 1;
                        if (index < 0) {
                            CollectionUtils.n();
                            throw null;
                        }
                        ParameterTab parameterTab = (ParameterTab) next;
                        boolean selected = ((Number) selectedState.getValue()).intValue() == index;
                        int position = index;
                        ComposerImpl composerImpl = (ComposerImpl) composer;
                        // Unlike case 0, this check also takes selectedState, so a new state
                        // object rebuilds the handler too; the non-short-circuit | runs both
                        // checks every time.
                        boolean changed = composerImpl.g(selectedState) | composerImpl.e(position);
                        Object onClick = composerImpl.O();
                        if (changed || onClick == l_2.a) {
                            // Variant 6 here, against 3 in case 0, with the row content built from
                            // the ParameterTab instead of a label.
                            onClick = new ListRemoveAction(index, selectedState, 6);
                            composerImpl.i0(onClick);
                        }
                        nd_2.b(selected, (NullaryFunction) onClick, null, false, ComposableLambdas.c(836177356, composerImpl, new DispatchingLambda(26, parameterTab)), null, 0L, 0L, null, composerImpl, 24576, 492);
                        index = nextIndex;
                    }
                }
                return Unit.a;
            }
        }
    }
}
