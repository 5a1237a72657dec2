/*
 * Callback taking an Offset, whose behaviour is picked by kind. Kinds 0 and 1 toggle the item's
 * key in the Set held by selection, adding it when absent and removing it when present. Any other
 * kind replaces selection's value with the item's history.
 */
package com.cylaria.ui.features.chat.components;

import java.util.Set;

import callbacks.UnaryFunction;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;

public final class SelectionToggleHandler implements UnaryFunction {
    public final int kind;
    /**
     * item is cast according to kind: CharacterHeader for 0, Header for 1 and ChatHistoryItem
     * otherwise. A kind that does not match the item's real type throws ClassCastException.
     */
    public final ChatItem item;
    public final MutableState selection;

    public SelectionToggleHandler(ChatItem item, MutableState mutableState, int kind) {
        this.kind = kind;
        this.item = item;
        this.selection = mutableState;
    }

    @Override
    public final Object invoke(Object p0) {
        int i = this.kind;
        switch (i) {
            case 0:
                long offset = ((Offset) p0).getPackedValue();
                CharacterHeader header = (CharacterHeader) this.item;

                // Toggle the key in the selected set
                MutableState sel = this.selection;
                Set<String> value = (Set<String>) sel.getValue();
                // SetsKt.minus and plus return new sets rather than changing the current one, so
                // setValue always gets a fresh instance. With {a, b} and key b the result is {a};
                // with key c it is {a, b, c}.
                Set b =  value.contains(header.key) ? kotlin.collections.SetsKt.minus((Set)sel.getValue(), header.key) : kotlin.collections.SetsKt.plus((Set) sel.getValue(), header.key);
                sel.setValue(b);
                return kotlin.Unit.INSTANCE;
            case 1:
                long offset2 = ((Offset) p0).getPackedValue();
                Header header2 = (Header) this.item;

                Object sel2 = this.selection;
                Set<String> value2 = (Set<String>) ((MutableState) sel2).getValue();
                // Same toggle as case 0 but keyed by Header.key; the selection must hold a Set, or
                // the cast on the line above fails.
                Set b2 = value2.contains(header2.key) ? kotlin.collections.SetsKt.minus((Set)((MutableState) sel2).getValue(), header2.key) : kotlin.collections.SetsKt.plus((Set) ((MutableState) sel2).getValue(), header2.key);
                ((MutableState) sel2).setValue(b2);
                return kotlin.Unit.INSTANCE;
            default:
                long offset3 = ((Offset) p0).getPackedValue();
                MutableState sel3 = this.selection;
                // Unlike the toggle cases, this one overwrites the whole value, so any previous
                // contents of selection are discarded.
                sel3.setValue(((ChatHistoryItem) this.item).history);
                return kotlin.Unit.INSTANCE;
        }
    }

}
