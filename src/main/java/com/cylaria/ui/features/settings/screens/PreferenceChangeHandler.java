/*
 * Single-argument handler that turns a Boolean or Float value into an update object bound to a
 * WaifuPreferences instance. It passes that object, not the raw value, to a callback. The kind
 * fixed at construction selects both the expected input type and which update class is built. The
 * result is always Unit, whatever the callback returns.
 */
package com.cylaria.ui.features.settings.screens;

import com.cylaria.data.preferences.WaifuPreferences;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Wraps the new value in a preference update and hands it to the callback.
public final class PreferenceChangeHandler implements Function1 {
    public final int kind;
    public final Function1 callback;
    public final WaifuPreferences preferences;

    /**
     * Parameters arrive as callback, preferences, kind; the kind must match the argument type the
     * caller will later pass to invoke.
     */
    public PreferenceChangeHandler(Function1 callback, WaifuPreferences preferences, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.preferences = preferences;
    }

    @Override
    public final Object invoke(Object p1) {
        // Kinds 0 to 4 expect a Boolean and build different update objects. Every update object
        // is built from the preferences and the value.
        switch (kind) {
                // Example: kind 3 called with Boolean.TRUE builds
                // SetWaifuSelfieEnabled(preferences, true) and sends it to the callback. Before
                // the callback is reached, a null argument throws NullPointerException on unboxing
                // and a wrong box type throws ClassCastException.
                case 0:
                {
                    boolean enabled = ((Boolean) p1).booleanValue();
                    SetWaifuEnabledAction setWaifuEnabledAction = new SetWaifuEnabledAction(this.preferences, enabled);
                    this.callback.invoke(setWaifuEnabledAction);
                    break;
                }
                case 1:
                {
                    boolean enabled = ((Boolean) p1).booleanValue();
                    SetWaifuEnabledJob setWaifuEnabledJob = new SetWaifuEnabledJob(this.preferences, enabled);
                    this.callback.invoke(setWaifuEnabledJob);
                    break;
                }
                case 2:
                {
                    boolean enabled = ((Boolean) p1).booleanValue();
                    SaveWaifuEnabled saveWaifuEnabled = new SaveWaifuEnabled(this.preferences, enabled);
                    this.callback.invoke(saveWaifuEnabled);
                    break;
                }
                case 3:
                {
                    boolean enabled = ((Boolean) p1).booleanValue();
                    SetWaifuSelfieEnabled setWaifuSelfieEnabled = new SetWaifuSelfieEnabled(this.preferences, enabled);
                    this.callback.invoke(setWaifuSelfieEnabled);
                    break;
                }
                case 4:
                {
                    boolean enabled = ((Boolean) p1).booleanValue();
                    SetWaifuEnabled setWaifuEnabled = new SetWaifuEnabled(this.preferences, enabled);
                    this.callback.invoke(setWaifuEnabled);
                    break;
                }
                // Kind 5 and every other value outside 0 to 4 expect a Float, and a Boolean here
                // throws ClassCastException. For example, 0.5f becomes
                // SetWaifuFloatValue(preferences, 0.5f).
                default:
                {
                    float floatValue = ((Float) p1).floatValue();
                    SetWaifuFloatValue setWaifuFloatValue = new SetWaifuFloatValue(this.preferences, floatValue);
                    this.callback.invoke(setWaifuFloatValue);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
