/*
 * A list-edit or value-store action over one MutableState, chosen by $kind. Kinds 0 and 1 drop an
 * entry from the stored list, and all others store $media itself.
 */
package com.cylaria.ui.features.chat.components;

import androidx.compose.runtime.MutableState;
import callbacks.NullaryFunction;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;

public final class ListRemoveAction implements NullaryFunction {
    public final int $kind;
    public final int $media;
    public final MutableState $mediaUris$delegate;

    public ListRemoveAction(int media, MutableState mediaUris, int kind) {
        this.$kind = kind;
        this.$media = media;
        this.$mediaUris$delegate = mediaUris;
    }

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0: {
                MutableState state = this.$mediaUris$delegate;
                // Copying first leaves the old list untouched and hands the state a new object.
                ArrayList newList = new ArrayList((List) state.getValue());
                // Because $media is an int, this is ArrayList.remove(int), which removes by
                // position, not by value; an index outside the list throws
                // IndexOutOfBoundsException. For example, index 1 on [a, b, c] leaves [a, c].
                newList.remove(this.$media);
                state.setValue(newList);
                break;
            }
            case 1: {
                MutableState state = this.$mediaUris$delegate;
                ArrayList newList = new ArrayList((List) state.getValue());
                newList.remove(this.$media);
                state.setValue(newList);
                break;
            }
            case 2:
                // These kinds box $media to an Integer and make it the state value, replacing
                // whatever list or value was there.
                this.$mediaUris$delegate.setValue(this.$media);
                break;
            case 3:
                this.$mediaUris$delegate.setValue(this.$media);
                break;
            case 4:
                this.$mediaUris$delegate.setValue(this.$media);
                break;
            case 5:
                this.$mediaUris$delegate.setValue(this.$media);
                break;
            default:
                this.$mediaUris$delegate.setValue(this.$media);
                break;
        }
        return Unit.INSTANCE;
    }
}
