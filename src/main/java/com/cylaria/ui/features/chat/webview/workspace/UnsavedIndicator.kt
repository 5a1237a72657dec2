package com.cylaria.ui.features.chat.webview.workspace;

import androidx.compose.material3.v6_2;

import app.support.mf;
import app.support.yd_2;

import com.cylaria.R;

import java.util.ArrayList;
import java.util.List;

public final class UnsavedIndicator implements callbacks.Function2 {

    public final boolean unsaved;
    public final long tint;
    public UnsavedIndicator(long tint, boolean unsaved) {
        this.unsaved = unsaved;
        this.tint = tint;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer composer1 = (androidx.compose.runtime.Composer) composer;
        androidx.compose.runtime.ComposerImpl composerImpl;
        if ((3 & ((Integer) changed).intValue()) == 2
                && (composerImpl = (androidx.compose.runtime.ComposerImpl) composer1).F()) {
            composerImpl.S();
        } else {
            androidx.compose.ui.o_2 modifier = androidx.compose.ui.o_2.a;
            boolean isUnsaved = unsaved;
            long color = tint;
            if (isUnsaved) {
                androidx.compose.runtime.ComposerImpl composerImpl1 = (androidx.compose.runtime.ComposerImpl) composer1;
                composerImpl1.Y(835965311);
                e1.ImageVector icon = mf.a;
                if (icon == null) {
                    // Builds and caches the filled record dot icon
                    e1.e_2 builder = new e1.e_2("Filled.FiberManualRecord", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    int fillType = e1.h0.a;
                    y0.u0_2 fill = new y0.u0_2(y0.w_2.b);
                    List pathNodes = new ArrayList(32);
                    pathNodes.add(new e1.n(12.0f, 12.0f));
                    pathNodes.add(new e1.v_2(-8.0f, 0.0f));
                    pathNodes.add(new e1.r_2(8.0f, 8.0f, 0.0f, true, true, 16.0f, 0.0f));
                    pathNodes.add(new e1.r_2(8.0f, 8.0f, 0.0f, true, true, -16.0f, 0.0f));
                    e1.e_2.a(builder, pathNodes, fill);
                    icon = builder.b();
                    mf.a = icon;
                }
                v6_2.b(icon, xi.c_2.c(R.string.workspace_unsaved, composerImpl1), androidx.compose.foundation.layout.c_2.o(modifier, 8), y0.w_2.c(color, 0.9f), composerImpl1, 384, 0);
                composerImpl1.r(false);
            } else {
                androidx.compose.runtime.ComposerImpl composerImpl1 = (androidx.compose.runtime.ComposerImpl) composer1;
                composerImpl1.Y(836354795);
                v6_2.b(yd_2.a(), xi.c_2.c(R.string.workspace_close, composerImpl1), androidx.compose.foundation.layout.c_2.o(modifier, 14), y0.w_2.c(color, 0.7f), composerImpl1, 384, 0);
                composerImpl1.r(false);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
