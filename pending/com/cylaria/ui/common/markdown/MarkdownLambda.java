/*
 * Holds the arguments of a deferred composable call and replays it when invoked with a Composer
 * and an Integer, returning Unit. The kind field picks the target: 0 calls render on a
 * MarkdownItemRenderer, 1 calls render on a BubbleAvatarState, and any other value calls
 * MemoryComposablesKt.ColoredLabel. The constructor taking a q0.b_2 fixes kind at 2. The
 * constructor taking an ItemRenderer lets the caller pick the kind, and that kind must match the
 * renderer's real class because invoke casts target to it.
 */
package com.cylaria.ui.common.markdown;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d_2;
import androidx.compose.ui.r_2;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;

import com.cylaria.ui.features.chat.components.part.BubbleAvatarState;
import com.cylaria.ui.features.memory.screens.MemoryComposablesKt;

import kotlin.Unit;

public final class MarkdownLambda implements BinaryFunction {
    /**
     * Typed Object so one field can hold either renderer or the q0.b_2 content; invoke casts it
     * back according to kind.
     */
    public final Object target;
    public final String text;
    /**
     * Holds an r_2 for kinds 0 and 1, or a NullaryFunction for the default branch.
     */
    public final Object modifier;
    public final long key;
    public final int changed;
    public final int kind;

    public MarkdownLambda(String text, long key, q0.b_2 content, NullaryFunction modifier, int changed) {
        this.kind = 2;
        this.text = text;
        this.key = key;
        this.target = content;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Object result;
        switch (this.kind) {
            case 0: {
                MarkdownItemRenderer markdownItemRenderer = (MarkdownItemRenderer) this.target;
                String text = this.text;
                r_2 modifier = (r_2) this.modifier;
                long key = this.key;
                // p2 must be a non-null Integer or the cast throws; its value is never used.
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // The stored changed value with bit 0 set is passed through d_2.T, so the flags
                // depend only on what the constructor received.
                int flags = d_2.T(this.changed | 1);
                markdownItemRenderer.render(flags, key, composer, modifier, text);
                result = Unit.INSTANCE;
                break;
            }
            case 1: {
                BubbleAvatarState bubbleAvatarState = (BubbleAvatarState) this.target;
                String text = this.text;
                r_2 modifier = (r_2) this.modifier;
                long key = this.key;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int flags = d_2.T(this.changed | 1);
                bubbleAvatarState.render(flags, key, composer, modifier, text);
                result = Unit.INSTANCE;
                break;
            }
            default: {
                q0.b_2 content = (q0.b_2) this.target;
                String text = this.text;
                NullaryFunction nullaryFunction = (NullaryFunction) this.modifier;
                long key = this.key;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int flags = d_2.T(this.changed | 1);
                // ColoredLabel takes text first and the flags last, unlike render, which takes the
                // flags first and text last.
                MemoryComposablesKt.ColoredLabel(text, key, content, nullaryFunction, composer, flags);
                result = Unit.INSTANCE;
            }
        }
        return result;
    }

    /**
     * kind comes from the caller: pass 0 only with a MarkdownItemRenderer and 1 only with a
     * BubbleAvatarState, since invoke casts target to that class.
     */
    public MarkdownLambda(ItemRenderer renderer, String text, r_2 modifier, long key, int changed, int kind) {
        this.kind = kind;
        this.target = renderer;
        this.text = text;
        this.modifier = modifier;
        this.key = key;
        this.changed = changed;
    }
}
