/*
 * Builds the outer surface of a plugin dialog. It derives a modifier from the screen height,
 * builds a shape with z.e_2.a(16), reads field p of the t2_2 value consumed from v2.a, and passes
 * all of these to ad.a. The inner content is a PluginDialogContent lambda wrapped by q0.c_2.c. The
 * other eleven fields go unchanged into PluginDialogContent, while screenHeight only feeds the
 * modifier.
 */
package com.cylaria.ui.features.packages.components.dialogs;

import androidx.compose.material3.ad;
import androidx.compose.material3.t2_2;
import androidx.compose.material3.v2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.f1_2;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

import com.cylaria.data.mcp.PluginMetadata;

import kotlin.Unit;

public final class PackageDialogSurface implements BinaryFunction {
    /**
     * This is read only as screenHeight * 0.7f for the upper bound. For example, 800 gives 560,
     * and any height below about 571.4 gives a product under the 400 lower argument.
     */
    public final float screenHeight;
    public final PluginMetadata plugin;
    public final NullaryFunction onDismiss;
    public final boolean enabled;
    public final f1_2 visibleState;
    public final float itemHeight;
    public final String label;
    public final NullaryFunction onConfirm;
    public final f1_2 selectionState;
    public final f1_2 inputState;
    public final UnaryFunction onSelect;
    public final UnaryFunction onToggle;

    public PackageDialogSurface(float screenHeight, PluginMetadata plugin, NullaryFunction onDismiss, boolean enabled, f1_2 visibleState, float itemHeight, String label, NullaryFunction onConfirm, f1_2 selectionState, f1_2 inputState, UnaryFunction onSelect, UnaryFunction onToggle) {
        this.screenHeight = screenHeight;
        this.plugin = plugin;
        this.onDismiss = onDismiss;
        this.enabled = enabled;
        this.visibleState = visibleState;
        this.itemHeight = itemHeight;
        this.label = label;
        this.onConfirm = onConfirm;
        this.selectionState = selectionState;
        this.inputState = inputState;
        this.onSelect = onSelect;
        this.onToggle = onToggle;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Changed flags whose low two bits are 2 with a skipping composer leave the surface from
        // the previous composition in place.
        if ((((Integer) changedArg).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
            // Height is bounded between 400 and 70% of the given screen height.
            androidx.compose.ui.r_2 modifier = androidx.compose.foundation.layout.a_2.p(androidx.compose.foundation.layout.c_2.h(androidx.compose.foundation.layout.c_2.c(androidx.compose.foundation.layout.c_2.e(androidx.compose.ui.o_2.a, 0.95f), 0.7f), 400, this.screenHeight * 0.7f), 0.0f, 8, 1);
            z.d_2 shape = z.e_2.a(16);
            // A new PluginDialogContent is constructed on each non-skipped call from the current
            // field values.
            ad.a(modifier, shape, ((t2_2) ((ComposerImpl) composer).consume(v2.a)).p, 0, 2, 0.0f, null, q0.c_2.c(-231758063, composer, new PluginDialogContent(this.plugin, this.onDismiss, this.enabled, this.visibleState, this.itemHeight, this.label, this.onConfirm, this.selectionState, this.inputState, this.onSelect, this.onToggle)), composer, 12607488, 104);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
