/*
 * Chooses one line of detail text for a model parameter and hands it to bf_2.b during a
 * composition. If detailText is non-null, that string is used. Otherwise the parameter's minValue
 * and maxValue are filled into rangeFormat. When detailText is null and either bound is null,
 * nothing reaches bf_2.b, though that branch still makes its Y and r(false) calls. The variant
 * field picks between two switch branches that run the same logic and differ only in the integer
 * constants given to Y.
 */
package com.cylaria.ui.features.settings.sections;

import androidx.compose.material3.bf_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import callbacks.BinaryFunction;

import com.cylaria.data.model.ModelParameter;

import java.util.Arrays;

import kotlin.Unit;

public final class DetailTextContent implements BinaryFunction {
    /**
     * Only 0 has its own case; any other value, such as 1, 7 or -1, takes the default branch.
     */
    public final int variant;
    public final String detailText;
    public final ModelParameter parameter;
    /**
     * Read only when detailText is null, and it receives minValue then maxValue as its two
     * arguments: a pattern "%s to %s" with bounds 0 and 2 would give "0 to 2".
     */
    public final String rangeFormat;

    public DetailTextContent(String detailText, ModelParameter parameter, String rangeFormat, int variant) {
        this.variant = variant;
        this.detailText = detailText;
        this.parameter = parameter;
        this.rangeFormat = rangeFormat;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        int variant = this.variant;
        String format = this.rangeFormat;
        ModelParameter parameter = this.parameter;
        String text = this.detailText;
        switch (variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // Skip recomposition when the inputs are unchanged
                if ((((Integer) changed).intValue() & 3) == 2 && ((ComposerImpl) composer).F()) {
                    ((ComposerImpl) composer).S();
                } else if (text != null) {
                    // A non-null detailText is always shown in preference to the range, even when
                    // the parameter has both bounds set.
                    ComposerImpl current = (ComposerImpl) composer;
                    current.Y(1354559898);
                    bf_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, current, 0, 0, 131070);
                    current.r(false);
                } else {
                    // Reached only when detailText is null; the range text needs both bounds, so
                    // each is read before anything is formatted.
                    Object minValue = parameter.minValue;
                    Object maxValue = parameter.maxValue;
                    // With a missing bound nothing is handed to bf_2.b, yet Y and r(false) still
                    // run as a pair, as in the other branches, each with its own constant.
                    if (minValue == null || maxValue == null) {
                        ComposerImpl current = (ComposerImpl) composer;
                        current.Y(1355148309);
                        current.r(false);
                    } else {
                        ComposerImpl current = (ComposerImpl) composer;
                        current.Y(1354811959);
                        // String.format fills the pattern with minValue then maxValue. A pattern
                        // that asks for more than two arguments throws
                        // MissingFormatArgumentException, and a null rangeFormat throws
                        // NullPointerException.
                        Object[] args = Arrays.copyOf(new Object[]{parameter.minValue, maxValue}, 2);
                        bf_2.b(String.format(format, Arrays.copyOf(args, args.length)), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, current, 0, 0, 131070);
                        current.r(false);
                    }
                }
                return Unit.INSTANCE;
            }
            // Same three-way choice as case 0, with different constants passed to Y; a change to
            // one branch's logic has to be repeated here to keep both variants alike.
            default: {
                Composer composer = (Composer) composerArg;
                // Skip recomposition when the inputs are unchanged
                if ((((Integer) changed).intValue() & 3) == 2 && ((ComposerImpl) composer).F()) {
                    ((ComposerImpl) composer).S();
                } else if (text != null) {
                    ComposerImpl current = (ComposerImpl) composer;
                    current.Y(1737238595);
                    bf_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, current, 0, 0, 131070);
                    current.r(false);
                } else {
                    Object minValue = parameter.minValue;
                    Object maxValue = parameter.maxValue;
                    if (minValue == null || maxValue == null) {
                        ComposerImpl current = (ComposerImpl) composer;
                        current.Y(1737834942);
                        current.r(false);
                    } else {
                        ComposerImpl current = (ComposerImpl) composer;
                        current.Y(1737494748);
                        Object[] args = Arrays.copyOf(new Object[]{parameter.minValue, maxValue}, 2);
                        bf_2.b(String.format(format, Arrays.copyOf(args, args.length)), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, current, 0, 0, 131070);
                        current.r(false);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
