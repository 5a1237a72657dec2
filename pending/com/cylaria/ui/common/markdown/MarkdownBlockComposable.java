/*
 * Composable function object that builds one markdown block from a precomputed
 * MarkdownLayoutResult. On each invoke it builds a size modifier and passes a BrainPredicate over
 * code to t1.m.b. It then gives a MarkdownTextLink to a0_2.a together with the layout and
 * onRuleClick. Last, it hands a MarkdownCanvasDrawer and the final modifier to foundation.n.b.
 * Each of the three helper objects is kept in the composer and reused until a check on one of its
 * inputs returns true.
 */
package com.cylaria.ui.common.markdown;

import com.cylaria.api.chat.brain.BrainPredicate;

import kotlin.Unit;

/* Composable */
public final class MarkdownBlockComposable implements qi.n {
    public final boolean isCode;
    public final MarkdownLayoutResult layoutResult;
    public final h2.b_2 unitDensity;
    public final float width;
    public final String code;
    public final qi.k_2 onRuleClick;
    public final boolean hasRule;
    public final MarkdownActionState rows;
    public final int codeBackground;
    public final int ruleColor;
    public final float density;

    public MarkdownBlockComposable(boolean isCode, MarkdownLayoutResult ir, h2.b_2 unitDensity, float width, String code, qi.k_2 onRuleClick, boolean hasRule, MarkdownActionState rows, int codeBackground, int ruleColor, float density) {
        this.isCode = isCode;
        layoutResult = ir;
        this.unitDensity = unitDensity;
        this.width = width;
        this.code = code;
        this.onRuleClick = onRuleClick;
        this.hasRule = hasRule;
        this.rows = rows;
        this.codeBackground = codeBackground;
        this.ruleColor = ruleColor;
        this.density = density;
    }

    @Override
    public Object invoke(Object composerObj, Object intObj) {
        androidx.compose.runtime.m composer = (androidx.compose.runtime.m) composerObj;
        // When the low two bits of the flag word equal 2 and composer2.F() is true, S() is called
        // and nothing else runs; any other flag value goes on to build the block.
        if ((((Integer) intObj).intValue() & 3) == 2) {
            androidx.compose.runtime.q_2 composer2 = (androidx.compose.runtime.q_2) composer;
            if (composer2.F()) {
                composer2.S();
                return Unit.INSTANCE;
            }
        }
        androidx.compose.ui.r_2 modifier = androidx.compose.ui.o_2.a;
        if (isCode) {
            modifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f);
        } else {
            // This pixel width is converted to Dp through unitDensity; a width of zero or below
            // adds no c_2.s step, so only the c_2.g step below applies.
            float displayWidth = layoutResult.width;
            if (displayWidth > 0.0f)
                modifier = androidx.compose.foundation.layout.c_2.s(modifier, unitDensity.toDp_u2uoSUM_2(displayWidth));
        }
        // The width field goes to c_2.g as it is, with no toDp conversion.
        androidx.compose.ui.r_2 canvasModifier = androidx.compose.foundation.layout.c_2.g(modifier, width);
        androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
        boolean codeChanged = composerImpl.g(code);
        Object semantics = composerImpl.O();
        androidx.compose.runtime.g1_2 empty = androidx.compose.runtime.l_2.a;
        // Reuse rule for all three helpers: a new object is made and passed to i0 when its input
        // check returns true or O() returns the empty marker; otherwise the object O() returned is
        // used.
        if (codeChanged || semantics == empty) {
            semantics = new BrainPredicate(code, 15);
            composerImpl.i0(semantics);
        }
        androidx.compose.ui.r_2 codeModifier = t1.m.b(canvasModifier, false, (qi.k_2) semantics);
        Object feed = layoutResult.layout;
        boolean yogaSize = composerImpl.i(layoutResult);
        // The bitwise | evaluates every check call even when an earlier one already returned true,
        // which a short-circuit || would skip.
        boolean messageListState = yogaSize | composerImpl.g(onRuleClick);
        Object nodeWidth = composerImpl.O();
        if (messageListState || nodeWidth == empty) {
            nodeWidth = new MarkdownTextLink(layoutResult, onRuleClick, null);
            composerImpl.i0(nodeWidth);
        }
        androidx.compose.ui.r_2 pointerAwareModifier = androidx.compose.ui.input.pointer.a0_2.a(codeModifier, feed, onRuleClick, (qi.n) nodeWidth);
        // layoutResult is checked again for this third helper; all six checks run each time
        // because they are joined with |.
        boolean codeText = composerImpl.i(layoutResult);
        boolean pendingPath = codeText | composerImpl.h(hasRule);
        boolean savedPath = pendingPath | composerImpl.i(rows);
        boolean pdfDocument = savedPath | composerImpl.e(codeBackground);
        boolean pageCount = pdfDocument | composerImpl.e(ruleColor);
        boolean executablePath = pageCount | composerImpl.d(density);
        Object drawAction = composerImpl.O();
        // A true result from any one of the six checks, say the one on ruleColor, is enough to
        // build a new MarkdownCanvasDrawer.
        if (executablePath || drawAction == empty) {
            drawAction = new MarkdownCanvasDrawer(layoutResult, hasRule, rows, codeBackground, ruleColor, density);
            composerImpl.i0(drawAction);
        }
        androidx.compose.foundation.n.b(pointerAwareModifier, (qi.k_2) drawAction, composerImpl, 0);
        return Unit.INSTANCE;
    }
}
