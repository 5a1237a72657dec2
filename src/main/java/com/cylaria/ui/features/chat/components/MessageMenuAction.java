/*
 * Runs one message-menu choice: invoke passes the message's index and the ChatMessage to callback,
 * and then closes the menu in menuExpanded through ChatInputComponents.setMenuExpanded. For kinds
 * 0 and 1 the call also carries a role string. callback is typed as a general Function and cast
 * per kind, so its real arity must match the kind given at construction.
 */
package com.cylaria.ui.features.chat.components;

import androidx.compose.runtime.MutableState;
import com.cylaria.data.model.ChatMessage;
import kotlin.Unit;
import kotlin.Function;
import callbacks.NullaryFunction;
import callbacks.BinaryFunction;
import callbacks.TernaryFunction;

public final class MessageMenuAction implements NullaryFunction {
    // Selects the branch run by invoke.
    public final int kind;
    /**
     * Must be a TernaryFunction for kinds 0 and 1 and a BinaryFunction for any other kind. A
     * mismatch throws ClassCastException in invoke, while null passes the cast and is skipped.
     */
    public final Function callback;
    public final int index;
    public final ChatMessage message;
    public final MutableState menuExpanded;

    public MessageMenuAction(Function callback, int index, ChatMessage message, MutableState menuExpanded, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.index = index;
        this.message = message;
        this.menuExpanded = menuExpanded;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                TernaryFunction userAction = (TernaryFunction) this.callback;
                // Kind 0 tags the call with "user" and kind 1 with "ai"; apart from that tag the
                // two branches are the same.
                if (userAction != null) {
                    userAction.invoke(Integer.valueOf(this.index), this.message, "user");
                }
                MutableState menuState = this.menuExpanded;
                ChatInputComponents.setMenuExpanded(menuState, false);
                return Unit.INSTANCE;
            case 1:
                TernaryFunction aiAction = (TernaryFunction) this.callback;
                if (aiAction != null) {
                    aiAction.invoke(Integer.valueOf(this.index), this.message, "ai");
                }
                MutableState menuState2 = this.menuExpanded;
                ChatInputComponents.setMenuExpanded(menuState2, false);
                return Unit.INSTANCE;
            default:
                BinaryFunction indexAction = (BinaryFunction) this.callback;
                if (indexAction != null) {
                    indexAction.invoke(Integer.valueOf(this.index), this.message);
                }
                MutableState menuState3 = this.menuExpanded;
                ChatInputComponents.setMenuExpanded(menuState3, false);
                return Unit.INSTANCE;
        }
    }

}
