package com.cylaria.ui.features.settings.screens;

import androidx.compose.material3.bf_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.q_2;
import com.cylaria.data.model.CharacterCard;
import callbacks.BinaryFunction;
import kotlin.Unit;

/**
 * Draws the card name. Both kinds make the same call, so kind only tells the creation sites apart.
 */
public final class ButtonComposable implements BinaryFunction {
    public final int kind;
    public final CharacterCard card;

    public ButtonComposable(CharacterCard card, int kind) {
        this.kind = kind;
        this.card = card;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int changed = ((Integer) changedObject).intValue();
        Composer composer = (Composer) composerObject;
        switch (this.kind) {
            case 0:
                // Skips recomposition when nothing changed
                if ((changed & 3) != 2 || !((q_2) composer).F()) {
                    bf_2.b(this.card.name, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    ((q_2) composer).S();
                }
                return Unit.INSTANCE;
            default:
                if ((changed & 3) != 2 || !((q_2) composer).F()) {
                    bf_2.b(this.card.name, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    ((q_2) composer).S();
                }
                return Unit.INSTANCE;
        }
    }
}
