/*
 * Wraps one chat-message action as a no-argument callback: invoke passes some part of the stored
 * message to onClick, if onClick is set, and then closes the menu held in menuExpanded. kind picks
 * which part is sent, so onClick must accept the type that matches the kind chosen at
 * construction. Each branch returns Unit.INSTANCE.
 */
package com.cylaria.ui.features.chat.components;

import androidx.compose.runtime.MutableState;
import com.cylaria.data.model.ChatMessage;
import kotlin.Unit;
import callbacks.NullaryFunction;
import kotlin.jvm.functions.Function1;

public final class ChatItemClickAction implements NullaryFunction {
    // Selects the branch run by invoke.
    public final int kind;
    /**
     * May be null; in that case invoke only closes the menu.
     */
    public final Function1 onClick;
    public final ChatMessage message;
    public final MutableState menuExpanded;

    public ChatItemClickAction(Function1 onClick, ChatMessage message, MutableState menuExpanded, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.message = message;
        this.menuExpanded = menuExpanded;
    }

    @Override
    public final Object invoke() {
        // Kind 0 sends the message content, kind 2 sends its timestamp, and kind 1 or any other
        // value sends the whole ChatMessage object.
        switch (this.kind) {
            case 0:
                Function1 callback = this.onClick;
                if (callback != null) {
                    callback.invoke(this.message.getContent());
                }
                MutableState menuState = this.menuExpanded;
                ChatInputComponents.setMenuExpanded(menuState, false);
                return Unit.INSTANCE;
            case 1:
                Function1 callback2 = this.onClick;
                if (callback2 != null) {
                    callback2.invoke(this.message);
                }
                MutableState menuState2 = this.menuExpanded;
                ChatInputComponents.setMenuExpanded(menuState2, false);
                return Unit.INSTANCE;
            case 2:
                Function1 callback3 = this.onClick;
                if (callback3 != null) {
                    callback3.invoke(this.message.getTimestamp());
                }
                MutableState menuState3 = this.menuExpanded;
                ChatInputComponents.setMenuExpanded(menuState3, false);
                return Unit.INSTANCE;
            default:
                Function1 callback4 = this.onClick;
                if (callback4 != null) {
                    callback4.invoke(this.message);
                }
                // This branch writes false into the state directly, while the numbered kinds go
                // through ChatInputComponents.setMenuExpanded.
                this.menuExpanded.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }

}
