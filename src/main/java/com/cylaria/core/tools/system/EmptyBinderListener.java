package com.cylaria.core.tools.system;

import listeners.ResultListener;

public final class EmptyBinderListener
implements ResultListener {
    /**
     * Ignores every result. Code and value are never read.
     */
    @Override
    public final void onResult(int code, int value) {
    }
}
