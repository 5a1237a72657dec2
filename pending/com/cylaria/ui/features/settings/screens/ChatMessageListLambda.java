package com.cylaria.ui.features.settings.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.material3.bf_2;
import callbacks.BinaryFunction;
import kotlin.Unit;

/**
 * Draws the holder's text in the given color; both indices render the same content.
 */
public final class ChatMessageListLambda implements BinaryFunction {
    /**
     * Both index values run identical code, so the index has no effect on what is drawn.
     */
    public final int index;
    public final ChatMessageRow textHolder;
    public final long color;

    public ChatMessageListLambda(ChatMessageRow textHolder, long color, int index) {
        this.index = index;
        this.textHolder = textHolder;
        this.color = color;
    }

    /**
     * The flags are cast to Number rather than Integer, so any boxed numeric type is accepted.
     * Drawing is skipped only when flags & 3 equals 2 and the composer is skipping.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                Composer $composer = (Composer) obj;
                int $changed = ((Number) obj2).intValue();
                if (($changed & 3) != 2 || !((ComposerImpl) $composer).getSkipping()) {
                    // The content is read from the holder on each drawing run rather than copied
                    // at construction.
                    bf_2.b(this.textHolder.content, null, this.color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131066);
                } else {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer $composer2 = (Composer) obj;
                int $changed2 = ((Number) obj2).intValue();
                if (($changed2 & 3) != 2 || !((ComposerImpl) $composer2).getSkipping()) {
                    bf_2.b(this.textHolder.content, null, this.color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer2, 0, 0, 131066);
                } else {
                    ((ComposerImpl) $composer2).skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
