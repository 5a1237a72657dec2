package com.cylaria.ui.features.settings.sections;

import androidx.compose.material3.ba_2;
import androidx.compose.material3.t2_2;
import androidx.compose.material3.v2;
import androidx.compose.material3.v6_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.f1_2;

import app.core2.MediaItems;

import callbacks.BinaryFunction;

import com.cylaria.R;

import e1.f_2;

import kotlin.Unit;

import resources.StringResources;

import graphics.Color2;

/**
 * Draws either a progress indicator or the list icon with its label. The choice follows
 * showMessage, which is read on every call.
 */
public final class ModelsListMessage implements BinaryFunction {
    public final boolean isLoading;
    public final boolean isError;
    public final boolean isOffline;
    public final f1_2 showMessage;

    public ModelsListMessage(boolean isLoading, boolean isError, boolean isOffline,
                    f1_2 showMessage) {
        this.isLoading = isLoading;
        this.isError = isError;
        this.isOffline = isOffline;
        this.showMessage = showMessage;
    }

    @Override
    public final Object invoke(Object divider, Object changed) {
        Composer composer = (Composer) divider;
        // When the low two bits of changed are exactly 2 and F() reports true, S() is called and
        // the body returns with nothing emitted.
        if ((((Integer) changed).intValue() & 3) == 2) {
            ComposerImpl fastFillWhile = (ComposerImpl) composer;
            if (fastFillWhile.F()) {
                fastFillWhile.S();
                return Unit.INSTANCE;
            }
        }

        // showMessage is unboxed here, so a null value throws NullPointerException.
        if ((Boolean) showMessage.getValue()) {
            ComposerImpl fastFillWhile = (ComposerImpl) composer;
            // Each Y(key) opened here is closed by r(false) on the same path. Keep them paired and
            // the keys distinct when adding branches.
            fastFillWhile.Y(-1383378052);
            androidx.compose.ui.o_2 selectedId = androidx.compose.ui.o_2.a;
            ba_2.c(androidx.compose.foundation.layout.c_2.o(selectedId, 24), 0L, 2, 0L, 0, fastFillWhile, 390, 26);
            fastFillWhile.r(false);
        } else {
            ComposerImpl fastFillWhile = (ComposerImpl) composer;
            fastFillWhile.Y(-1383144932);
            f_2 selectedId = MediaItems.createFormatListBulletedIcon();
            String label = StringResources.getString(R.string.get_models_list, fastFillWhile);
            long tint;
            // The normal tint applies whenever loading, in error or not offline. Only the offline
            // case with no load and no error reaches the branch below.
            if (isLoading || isError || !isOffline) {
                fastFillWhile.Y(509589077);
                tint = ((t2_2) fastFillWhile.l(v2.a)).a;
                fastFillWhile.r(false);
            } else {
                // dimmed tint while the list cannot be fetched
                fastFillWhile.Y(509585921);
                t2_2 colors = (t2_2) fastFillWhile.l(v2.a);
                // Alpha 0.38 keeps the hue of colors.q and only dims it.
                tint = Color2.withAlpha(colors.q, 0.38f);
                fastFillWhile.r(false);
            }
            v6_2.b(selectedId, label, null, tint, fastFillWhile, 0, 4);
            fastFillWhile.r(false);
        }
        return Unit.INSTANCE;
    }
}
