/*
 * Holds the three leading arguments of one of three composables plus a changed-bits value, and
 * calls that composable again when invoked with a Composer and an Integer. The variant picks both
 * the composable and how the three Object fields are cast: 0 casts all three to String for
 * AspectRatioPlaceholder, 1 casts the third to ActionCallback for renderActionButton, and any
 * other value casts all three to NullaryFunction for ShowThreeActions. The constructor does not
 * check that the arguments match the variant, so a mismatch only shows up as a ClassCastException
 * when invoke runs.
 */
package com.cylaria.ui.features.agents.genui;

import androidx.compose.runtime.Composer;
import callbacks.ActionCallback;
import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import com.cylaria.ui.features.settings.screens.SettingsScreens;

/**
 * Recomposition callback for composables that take three leading arguments.
 */
public final class GenUiActionLambda2 implements BinaryFunction {

    public final int variant;
    public final Object first;
    public final Object onPress;
    public final Object third;

    /**
     * Changed bits of the original call; invoke sets bit 0 before passing them on, so flags 6
     * becomes 7.
     */
    public final int flags;

    public GenUiActionLambda2(Object first, Object onPress, Object third, int flags, int variant) {
        this.variant = variant;
        this.first = first;
        this.onPress = onPress;
        this.third = third;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (variant) {
            case 0:
                {
                    String text = (String) first;
                    String secondText = (String) onPress;
                    String thirdText = (String) third;
                    Composer composer = (Composer) o;
                    ((Integer) o2).getClass();
                    GenUiRenderer2.AspectRatioPlaceholder(text, secondText, thirdText, composer, androidx.compose.runtime.d_2.T(flags | 1));
                    break;
                }
            case 1:
                {
                    String text = (String) first;
                    String secondText = (String) onPress;
                    ActionCallback callback = (ActionCallback) third;
                    Composer composer = (Composer) o;
                    ((Integer) o2).intValue();
                    GenUiRenderer2.renderActionButton(text, secondText, callback, composer, androidx.compose.runtime.d_2.T(flags | 1));
                    break;
                }
            default:
                {
                    NullaryFunction firstAction = (NullaryFunction) first;
                    NullaryFunction secondAction = (NullaryFunction) onPress;
                    NullaryFunction thirdAction = (NullaryFunction) third;
                    Composer composer = (Composer) o;
                    ((Integer) o2).getClass();
                    SettingsScreens.ShowThreeActions(firstAction, secondAction, thirdAction, composer, androidx.compose.runtime.d_2.T(flags | 1));
                    break;
                }
        }
        // Every branch ends here, so invoke always returns Unit.
        return kotlin.Unit.INSTANCE;
    }
}
