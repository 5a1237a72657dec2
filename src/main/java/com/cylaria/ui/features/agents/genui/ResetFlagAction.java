/*
 * When run, stores Boolean false under key in the captured AgentBridge and returns Unit; the
 * variant does not change this.
 */
package com.cylaria.ui.features.agents.genui;

import callbacks.NullaryFunction;

/**
 * Stores false under the given key.
 */
public final class ResetFlagAction implements NullaryFunction {

    public final int variant;
    public final AgentBridge state;
    public final String key;

    public ResetFlagAction(AgentBridge state, String key, int variant) {
        this.variant = variant;
        this.state = state;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                Boolean bool = false;
                // store takes the value first and the key second.
                state.store(bool, key);
                break;
            default:
                Boolean bool2 = false;
                state.store(bool2, key);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
