/*
 * Selects an option: on invoke it writes the captured string into one MutableState and a Boolean
 * into a second, with $kind deciding only that Boolean.
 */
package com.cylaria.ui.features.chat.components;

import androidx.compose.runtime.MutableState;
import callbacks.NullaryFunction;
import kotlin.Unit;

public final class TextStateAction implements NullaryFunction {
    public final int $kind;
    public final String $opt;
    /**
     * This state must accept a String, since every kind writes $opt into it.
     */
    public final MutableState $systemPrompt$delegate;
    public final MutableState $showMenu$delegate;

    public TextStateAction(String opt, MutableState systemPrompt, MutableState showMenu, int kind) {
        this.$kind = kind;
        this.$opt = opt;
        this.$systemPrompt$delegate = systemPrompt;
        this.$showMenu$delegate = showMenu;
    }

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0:
                // Every branch writes the prompt before the menu flag.
                this.$systemPrompt$delegate.setValue(this.$opt);
                this.$showMenu$delegate.setValue(Boolean.FALSE);
                break;
            case 1:
                this.$systemPrompt$delegate.setValue(this.$opt);
                this.$showMenu$delegate.setValue(Boolean.FALSE);
                break;
            case 2:
                this.$systemPrompt$delegate.setValue(this.$opt);
                this.$showMenu$delegate.setValue(Boolean.FALSE);
                break;
            case 3:
                this.$systemPrompt$delegate.setValue(this.$opt);
                // Kind 3 is the only kind that sets the second state to true; kinds 0 to 2, 4, 5
                // and any other value set it to false.
                this.$showMenu$delegate.setValue(Boolean.TRUE);
                break;
            case 4:
                this.$systemPrompt$delegate.setValue(this.$opt);
                this.$showMenu$delegate.setValue(Boolean.FALSE);
                break;
            case 5:
                this.$systemPrompt$delegate.setValue(this.$opt);
                this.$showMenu$delegate.setValue(Boolean.FALSE);
                break;
            default:
                this.$systemPrompt$delegate.setValue(this.$opt);
                this.$showMenu$delegate.setValue(Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }
}
