package com.cylaria.ui.features.chat.components;

import androidx.compose.runtime.f1_2;
import com.cylaria.data.model.ChatMessage2;
import kotlin.c0;
import kotlin.g_2;
import callbacks.a_2;
import callbacks.n;
import callbacks.o_2;

/**
 * Menu action for the message at index. Kinds 0 and 1 call a three-argument callback tagged "user"
 * or "ai". Other kinds call a two-argument one. The callback's type must match its kind or the
 * cast throws.
 */
public final class MessageMenuAction implements a_2 {
    // Selects the branch run by invoke.
    public final int kind;
    public final g_2 callback;
    public final int index;
    public final ChatMessage2 message;
    public final f1_2 menuExpanded;

    public MessageMenuAction(g_2 callback, int index, ChatMessage2 message, f1_2 menuExpanded, int kind) {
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
                o_2 userAction = (o_2) this.callback;
                // A null callback is skipped, but the menu is closed on every branch.
                if (userAction != null) {
                    userAction.invoke(Integer.valueOf(this.index), this.message, "user");
                }
                f1_2 menuState = this.menuExpanded;
                ChatInputComponents.setMenuExpanded(menuState, false);
                return c0.a;
            case 1:
                o_2 aiAction = (o_2) this.callback;
                if (aiAction != null) {
                    aiAction.invoke(Integer.valueOf(this.index), this.message, "ai");
                }
                f1_2 menuState2 = this.menuExpanded;
                ChatInputComponents.setMenuExpanded(menuState2, false);
                return c0.a;
            default:
                // Only this branch passes no role string, just index and message.
                n indexAction = (n) this.callback;
                if (indexAction != null) {
                    indexAction.invoke(Integer.valueOf(this.index), this.message);
                }
                f1_2 menuState3 = this.menuExpanded;
                ChatInputComponents.setMenuExpanded(menuState3, false);
                return c0.a;
        }
    }

}
