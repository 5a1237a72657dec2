/*
 * Produces one of three calls for a single PluginMetadata held on the instance, chosen by the
 * variant. Variant 0 passes the metadata and the composer to ErrorState.McpServerCard without any
 * skip check. Variants 1 and 2 run the low-two-bit guard and then pass either getType() or a
 * string built by b_2.f from a "v" literal and getVersion() to bf_2.b, along with a value read
 * from the composer. The two-argument constructor always yields variant 0, so only the
 * three-argument one reaches the other branches.
 */
package com.cylaria.ui.features.packages.screens;

import ai.onnxruntime.b_2;

import androidx.compose.material3.bf_2;
import androidx.compose.material3.dg_2;
import androidx.compose.material3.eg_2;
import androidx.compose.runtime.a3;
import androidx.compose.runtime.d_2;
import androidx.compose.runtime.m;
import androidx.compose.runtime.q_2;

import callbacks.BinaryFunction;

import com.cylaria.data.mcp.PluginMetadata;

public final class McpServerHeaderContent implements BinaryFunction {
    /** Selects which composable body {@link #invoke} renders. */
    public final int variant;
    /**
     * This is read on every invoke and never null-checked here, so a null value fails at the
     * getter call in variants 1 and 2.
     */
    public final PluginMetadata server;

    // Always builds the first variant; the index argument is ignored.
    public McpServerHeaderContent(PluginMetadata pluginMetadata, int i) {
        this.variant = 0;
        this.server = pluginMetadata;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                m composer = (m) obj;
                ((Integer) obj2).intValue();
                // This branch skips the bit test, but the Integer is still unboxed, so a null
                // second argument throws before McpServerCard is called.
                ErrorState.McpServerCard(this.server, composer, d_2.T(1));
                return kotlin.c0.a;
            case 1:
                m composer2 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer22 = (q_2) composer2;
                    if (composer22.F()) {
                        composer22.S();
                        return kotlin.c0.a;
                    }
                }
                String type = this.server.getType();
                a3 typographyLocal = eg_2.a;
                // This passes field o of the dg_2 value that l() returns for eg_2.a, with 65534 as
                // the final argument. The default branch reuses the same field o.
                bf_2.b(type, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((dg_2) ((q_2) composer2).l(typographyLocal)).o, composer2, 0, 0, 65534);
                return kotlin.c0.a;
            default:
                m composer3 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer23 = (q_2) composer3;
                    if (composer23.F()) {
                        composer23.S();
                        return kotlin.c0.a;
                    }
                }
                String versionText = b_2.f("v", this.server.getVersion());
                a3 typographyLocal2 = eg_2.a;
                bf_2.b(versionText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((dg_2) ((q_2) composer3).l(typographyLocal2)).o, composer3, 0, 0, 65534);
                return kotlin.c0.a;
        }
    }

    /**
     * The byte parameter is unused and only makes this signature distinct from the two-argument
     * constructor. Any index other than 0 or 1, such as 2 or 5, selects the version branch.
     */
    public McpServerHeaderContent(PluginMetadata pluginMetadata, int i, byte tag) {
        this.variant = i;
        this.server = pluginMetadata;
    }
}
