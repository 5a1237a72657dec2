/*
 * Shizuku permission-result listener that ignores every result it receives.
 */
package com.cylaria.core.tools.system;

import rikka.shizuku.Shizuku;

public final class EmptyBinderListener
implements Shizuku.OnRequestPermissionResultListener {
    @Override
    public final void onRequestPermissionResult(int code, int value) {
    }
}
