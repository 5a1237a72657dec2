/*
 * A no-argument action that writes to one shared MutableState, with $kind choosing the write.
 * Kinds either set a fixed TRUE, FALSE or null, flip a Boolean, call the flag helpers in
 * ChatInputComponents, or grow a list of message parts. The type the state may hold depends on the
 * kind, so each creator must pair a kind with a state of matching type.
 */
package com.cylaria.ui.features.chat.components;

import androidx.compose.runtime.MutableState;
import callbacks.NullaryFunction;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class ChatMessageRow implements NullaryFunction {
    public final int $kind;
    /**
     * Read and written only on invoke. Nothing here checks its type, so a mismatch surfaces as a
     * ClassCastException or NullPointerException at that time.
     */
    public final MutableState state;

    public ChatMessageRow(MutableState state, int kind) {
        this.$kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0:
                // Flipping unboxes the current value, so the state must hold a non-null Boolean; a
                // null would throw NullPointerException. Kinds 24 and 28 have the same body.
                this.state.setValue(!(Boolean) this.state.getValue());
                break;
            case 1:
                this.state.setValue(Boolean.FALSE);
                break;
            case 2:
                this.state.setValue(Boolean.FALSE);
                break;
            case 3:
                this.state.setValue(Boolean.FALSE);
                break;
            case 4:
                // Kinds 4, 5, 6, 22 and 25 clear the state to null rather than to a Boolean.
                this.state.setValue(null);
                break;
            case 5:
                this.state.setValue(null);
                break;
            case 6:
                this.state.setValue(null);
                break;
            case 7:
                this.state.setValue(Boolean.FALSE);
                break;
            case 8:
                this.state.setValue(Boolean.FALSE);
                break;
            case 9:
                this.state.setValue(Boolean.TRUE);
                break;
            case 10:
                this.state.setValue(Boolean.FALSE);
                break;
            case 11:
                this.state.setValue(Boolean.FALSE);
                break;
            case 12:
                this.state.setValue(Boolean.FALSE);
                break;
            case 13:
                this.state.setValue(Boolean.FALSE);
                break;
            case 14:
                this.state.setValue(Boolean.FALSE);
                break;
            case 15:
                this.state.setValue(Boolean.TRUE);
                break;
            case 16:
                this.state.setValue(Boolean.TRUE);
                break;
            case 17:
                this.state.setValue(Boolean.FALSE);
                break;
            case 18:
                this.state.setValue(Boolean.FALSE);
                break;
            case 19:
                // This is the only fixed write routed through ChatInputComponents.updateFlag
                // instead of a direct setValue.
                ChatInputComponents.updateFlag(this.state, false);
                break;
            case 20:
                this.state.setValue(Boolean.FALSE);
                break;
            case 21:
                this.state.setValue(Boolean.TRUE);
                break;
            case 22:
                this.state.setValue(null);
                break;
            case 23:
                this.state.setValue(Boolean.TRUE);
                break;
            case 24:
                this.state.setValue(!(Boolean) this.state.getValue());
                break;
            case 25:
                this.state.setValue(null);
                break;
            case 26:
                // Appends an empty text part to the list.
                this.state.setValue(CollectionsKt.plus((List) this.state.getValue(), new MessagePart(MessagePartType.TEXT, "", null, null)));
                break;
            case 27:
                this.state.setValue(Boolean.TRUE);
                break;
            case 28:
                this.state.setValue(!(Boolean) this.state.getValue());
                break;
            default:
                // Any kind above 28 reads the flag through getFlag and writes its negation back
                // directly.
                this.state.setValue(!ChatInputComponents.getFlag(this.state));
                break;
        }
        return Unit.INSTANCE;
    }
}
