package com.cylaria.ui.features.chat.components;

import androidx.compose.runtime.f1_2;
import com.cylaria.data.model.ChatMessage2;
import kotlin.c0;
import callbacks.a_2;
import callbacks.k_2;

/**
 * Menu item click handler. It passes part of the message to onClick, then closes the menu. Kind 0
 * passes content, kind 2 passes id, and kind 1 or any other kind passes the whole message.
 */
public final class ChatItemClickAction implements a_2 {
    // Selects the branch run by invoke.
    public final int kind;
    public final k_2 onClick;
    public final ChatMessage2 message;
    public final f1_2 menuExpanded;

    public ChatItemClickAction(k_2 onClick, ChatMessage2 message, f1_2 menuExpanded, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.message = message;
        this.menuExpanded = menuExpanded;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                k_2 callback = this.onClick;
                // A null onClick is skipped, but the menu still closes.
                if (callback != null) {
                    callback.invoke(this.message.content);
                }
                f1_2 menuState = this.menuExpanded;
                ChatInputComponents.setMenuExpanded(menuState, false);
                return c0.a;
            case 1:
                k_2 callback2 = this.onClick;
                if (callback2 != null) {
                    callback2.invoke(this.message);
                }
                f1_2 menuState2 = this.menuExpanded;
                ChatInputComponents.setMenuExpanded(menuState2, false);
                return c0.a;
            case 2:
                k_2 callback3 = this.onClick;
                if (callback3 != null) {
                    callback3.invoke(this.message.id);
                }
                f1_2 menuState3 = this.menuExpanded;
                ChatInputComponents.setMenuExpanded(menuState3, false);
                return c0.a;
            default:
                k_2 callback4 = this.onClick;
                if (callback4 != null) {
                    callback4.invoke(this.message);
                }
                // The default branch writes FALSE straight into menuExpanded, so menuExpanded must
                // not be null here.
                this.menuExpanded.setValue(Boolean.FALSE);
                return c0.a;
        }
    }

}
