/*
 * Replays one of three composables from captured arguments, picked by tag. Tag 0 calls
 * SkillScreenContent.ConfigHint, 1 calls ConfigHintSecondary, and any other value calls
 * ChatComponents.LabeledAction. modifier holds an e1.f_2 for the first two and a NullaryFunction
 * for the last, so the tag and the constructor used must agree.
 */
package com.cylaria.ui.features.packages.screens;

import androidx.compose.runtime.Composer;
import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import com.cylaria.ui.features.chat.components.ChatComponents;
import kotlin.Unit;

public final class PackageSectionLambda implements BinaryFunction {
    public final int tag;
    public final Object modifier;
    public final String label;
    public final long timeMillis;
    public final int flags;
    public final int flags2;

    /**
     * The caller supplies the tag here; branches 0 and 1 cast modifier back to the e1.f_2 stored
     * by this constructor.
     */
    public PackageSectionLambda(e1.f_2 icon, String label, long timeMillis, int flags, int flags2, int tag) {
        this.tag = tag;
        this.modifier = icon;
        this.label = label;
        this.timeMillis = timeMillis;
        this.flags = flags;
        this.flags2 = flags2;
    }

    /**
     * Always sets tag 2, so invoke takes the LabeledAction branch and casts modifier to
     * NullaryFunction.
     */
    public PackageSectionLambda(String label, int flags, long timeMillis, NullaryFunction onClick, int flags2) {
        this.tag = 2;
        this.label = label;
        this.flags = flags;
        this.timeMillis = timeMillis;
        this.modifier = onClick;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.tag) {
            case 0:
                e1.f_2 icon = (e1.f_2) this.modifier;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // In this branch flags gets its lowest bit set and goes through T, while flags2
                // goes in unchanged; the LabeledAction branch swaps these roles.
                SkillScreenContent.ConfigHint(androidx.compose.runtime.d_2.T(this.flags | 1), this.flags2, this.timeMillis, composer, icon, this.label);
                break;
            case 1:
                e1.f_2 icon2 = (e1.f_2) this.modifier;
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                SkillScreenContent.ConfigHintSecondary(androidx.compose.runtime.d_2.T(this.flags | 1), this.flags2, this.timeMillis, composer2, icon2, this.label);
                break;
            default:
                NullaryFunction onClick = (NullaryFunction) this.modifier;
                int flags = this.flags;
                Composer composer3 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // For example, flags2 of 4 becomes 5 before T is applied, while flags is passed on
                // as stored.
                int updatedFlags = androidx.compose.runtime.d_2.T(this.flags2 | 1);
                ChatComponents.LabeledAction(this.label, flags, this.timeMillis, onClick, composer3, updatedFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
