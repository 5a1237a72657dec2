/*
 * Draws the name of one ModelInfo as text in one of two ways chosen by kind. Case 0 uses a text
 * style and colour read from the composer, with a modifier built from o_2.a. Any other kind passes
 * the name with a required marker and leaves the remaining arguments at their defaults.
 */
package com.cylaria.ui.features.packages.dialogs;

import ai.onnxruntime.b_2;

import androidx.compose.foundation.layout.a_2;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.Typography;
import androidx.compose.material3.bf_2;
import androidx.compose.material3.eg_2;
import androidx.compose.material3.v2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.o_2;

import callbacks.BinaryFunction;

import com.cylaria.core.tools.ModelInfo;

import kotlin.Unit;

import v1.TextColor;

public final class LabelTextContent implements BinaryFunction {
    // Selects which of the merged lambda bodies runs.
    public final int kind;
    /**
     * Only name is read in case 0; the default branch also reads required.
     */
    public final ModelInfo item;

    public LabelTextContent(ModelInfo modelInfo, int i) {
        this.kind = i;
        this.item = modelInfo;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p0;
                if ((((Number) p1).intValue() & 3) == 2 && ((ComposerImpl) composer).F()) {
                    ((ComposerImpl) composer).S();
                } else {
                    String label = this.item.name;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    // Style comes from field o of the Typography and colour from field i of the
                    // ColorScheme, both looked up through the composer on each draw.
                    TextColor style = ((Typography) composerImpl.l(eg_2.a)).o;
                    long color = ((ColorScheme) composerImpl.l(v2.a)).i;
                    bf_2.b(label, a_2.o(o_2.a, 4, 1), color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 48, 0, 65528);
                }
                return Unit.a;
            }
            default: {
                Composer composer = (Composer) p0;
                if ((((Number) p1).intValue() & 3) == 2 && ((ComposerImpl) composer).F()) {
                    ((ComposerImpl) composer).S();
                } else {
                    ModelInfo modelInfo = this.item;
                    String name = modelInfo.name;
                    // Required entries are marked with an asterisk.
                    String suffix = " *";
                    // Example: a required entry named Encoder is passed as Encoder with " *",
                    // while a non-required one gets an empty suffix.
                    if (!modelInfo.required) {
                        suffix = "";
                    }
                    bf_2.b(b_2.n(name, suffix), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.a;
            }
        }
    }
}
