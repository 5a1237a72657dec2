/*
 * Runs one of several composable actions for a label and an onClick callback, with kind choosing
 * the form. Kind 2 delegates to SettingsStrings.ShowStringAction, kinds 0 and 1 build the call
 * inline on a ComposerImpl, and every other kind delegates to SettingsStrings.ShowClearAction. The
 * inline forms call x_2.l only when the label is non-empty, and they wrap onClick in a
 * ConstantDispatcher that is kept in the composer between invocations.
 */
package com.cylaria.ui.features.packages.screens;

public final class PackageActionButton implements kotlin.jvm.functions.Function2 {
    public final String label;
    public final kotlin.jvm.functions.Function1 onClick;
    public final int kind;

    public PackageActionButton(int kind, String label, kotlin.jvm.functions.Function1 onClick) {
        this.kind = kind;
        this.label = label;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        Integer changedBits = (Integer) changedObj;
        // Java matches case labels by value, not by position, so the default placed before case 0
        // still takes only kinds other than 0, 1 and 2, for example 3 or -1.
        switch (kind) {
             case 2: {
                 changedBits.intValue();
                int i = androidx.compose.runtime.d_2.T(1);
                com.cylaria.ui.features.settings.screens.SettingsStrings.ShowStringAction(label, onClick, composer, i);
                break;
            }
            default: {
                changedBits.intValue();
                int i2 = androidx.compose.runtime.d_2.T(1);
                com.cylaria.ui.features.settings.screens.SettingsStrings.ShowClearAction(label, onClick, composer, i2);
                break;
            }
            case 0: {
                androidx.compose.runtime.ComposerImpl composer2 = (androidx.compose.runtime.ComposerImpl) composer;
                // The inline body runs unless the low two bits of changedBits equal 2 and F()
                // returns true. In that case only S() is called.
                if ((changedBits.intValue() & 3) != 2 || !composer2.F()) {
                    // An empty label, for example "", still calls the Y and r pair, with a
                    // different key, but never reaches x_2.l.
                    if (label.length() > 0) {
                        composer2.Y(743684463);
                        // A new ConstantDispatcher is created and stored with i0 only when
                        // g(onClick) returns true or O() returns l_2.a. Otherwise the object that
                        // O() returned is reused.
                        boolean z = composer2.g(onClick);
                        Object next = composer2.O();
                        if (z || next == androidx.compose.runtime.l_2.a) {
                            kotlin.jvm.functions.Function1 onClick = this.onClick;
                            // The dispatcher gets 4 here and 5 in case 1. The two inline kinds
                            // differ only in this number, their Y keys and the content slot passed
                            // to x_2.l.
                            com.cylaria.ui.features.chat.components.ConstantDispatcher nullaryFuncInvoker = new com.cylaria.ui.features.chat.components.ConstantDispatcher(4, onClick);
                            next = nullaryFuncInvoker;
                            composer2.i0(nullaryFuncInvoker);
                        }
                        // The object from O() is cast to Function0 here, so whatever the composer
                        // holds at this point must be that type.
                        androidx.compose.material3.x_2.l((kotlin.jvm.functions.Function0) next,  null, false, null, 
                        null, SkillScreenContent.screenC22, composer2, 196608, 30);
                        composer2.r(false);
                        break;
                    } else {
                        composer2.Y(743910298);
                        composer2.r(false);
                    }
                } else {
                    composer2.S();
                }
                break;
            }
            case 1: {
                androidx.compose.runtime.ComposerImpl composer2 = (androidx.compose.runtime.ComposerImpl) composer;
                if ((changedBits.intValue() & 3) != 2 || !composer2.F()) {
                    if (label.length() > 0) {
                        composer2.Y(-852409432);
                        boolean z = composer2.g(onClick);
                        Object next = composer2.O();
                        if (z || next == androidx.compose.runtime.l_2.a) {
                            kotlin.jvm.functions.Function1 onClick = this.onClick;
                            com.cylaria.ui.features.chat.components.ConstantDispatcher nullaryFuncInvoker = new com.cylaria.ui.features.chat.components.ConstantDispatcher(5, onClick);
                            next = nullaryFuncInvoker;
                            composer2.i0(nullaryFuncInvoker);
                        }
                        androidx.compose.material3.x_2.l((kotlin.jvm.functions.Function0) next,null,false,null,null,
                        SkillScreenContent.slot180, composer2, 196608, 30);
                        composer2.r(false);
                        break;
                    } else {
                        composer2.Y(-852225881);
                        composer2.r(false);
                    }
                } else {
                    composer2.S();
                }
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * extra is accepted but not stored. Apart from that, this works like the three-argument
     * constructor with kind moved to the end.
     */
    public PackageActionButton(String label, kotlin.jvm.functions.Function1 onClick, int extra, int kind) {
        this.kind = kind;
        this.label = label;
        this.onClick = onClick;
    }
}
