/*
 * Defers a call to a one-argument callback bound to a CharacterCard, with kind choosing whether
 * the callback gets the whole card or only its id.
 */
package com.cylaria.ui.features.settings.screens;

import callbacks.NullaryFunction;
import callbacks.UnaryFunction;
import com.cylaria.data.model.CharacterCard;
import kotlin.Unit;

public final class EntryCallbackAction implements NullaryFunction {
    public final int kind;
    public final UnaryFunction callback;
    public final CharacterCard card;

    public EntryCallbackAction(UnaryFunction callback, CharacterCard card, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.card = card;
    }

    @Override
    public final Object invoke() {
        // Kinds 0, 1 and 2 behave the same way and pass the card itself. Any other kind, including
        // a negative one, passes card.getId(), so the callback must accept the type that its kind
        // sends.
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.card);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.card);
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke(this.card);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.card.getId());
                return Unit.INSTANCE;
        }
    }
}
