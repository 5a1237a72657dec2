/*
 * One function object serves three call shapes, chosen by the constructor that set variant.
 * Variant 0 is a composable taking a composer and a flag word. It builds a modifier with c_2.e and
 * c_2.g and passes a BrainPredicate over the text to t1.m.b. It then hands an ApprovalRepository
 * over the line height and StaticLayout to foundation.n.b. Variants 1 and 2 instead receive a
 * pointer value and an x0.b_2 value, and return whatever StopButtonDragLambda.applyDragDelta or
 * FabDragCoroutine.onDrag returns. The two float fields and two Object fields are shared by every
 * variant, so their meaning depends on variant.
 */
package com.cylaria.ui.common.markdown;

import android.text.StaticLayout;

import com.cylaria.api.chat.brain.BrainPredicate;
import com.cylaria.ui.features.chat.components.StopButtonDragLambda;
import com.cylaria.ui.features.chat.webview.workspace.FabDragCoroutine;

import kotlin.Unit;

/* Lambda */
public final class MarkdownDrawLambda implements qi.n {
    /**
     * Only the constructors set this, to 0, 1 or 2; invoke treats any value other than 0 and 1 as
     * 2.
     */
    public final int variant;
    public final float primaryValue;
    public final float secondaryValue;
    /**
     * firstArg and secondArg are cast back in invoke according to variant; each constructor fixes
     * variant and both fields together, so the casts match what was stored.
     */
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Variant 0: width goes to c_2.g, text is the input for the BrainPredicate, and lineHeight
     * with layout builds the ApprovalRepository.
     */
    public MarkdownDrawLambda(float width, String text, float lineHeight, StaticLayout layout) {
        variant = 0;
        this.primaryValue = width;
        this.firstArg = text;
        this.secondaryValue = lineHeight;
        this.secondArg = layout;
    }

    /**
     * Variant 1: these four values reach StopButtonDragLambda.applyDragDelta in this order, ahead
     * of the two pointer arguments.
     */
    public MarkdownDrawLambda(float codePadding, float segmentPadding, androidx.compose.runtime.b1_2 segmentBackground, androidx.compose.runtime.b1_2 textOriginState) {
        variant = 1;
        this.primaryValue = codePadding;
        this.secondaryValue = segmentPadding;
        this.firstArg = segmentBackground;
        this.secondArg = textOriginState;
    }

    /**
     * Variant 2 stores density in firstArg and the two floats in primaryValue and secondaryValue;
     * all reach FabDragCoroutine.onDrag with density first.
     */
    public MarkdownDrawLambda(h2.b_2 density, float buttonSizePx, float padding, androidx.compose.runtime.f1_2 isActionMenuVisible) {
        variant = 2;
        this.firstArg = density;
        this.primaryValue = buttonSizePx;
        this.secondaryValue = padding;
        this.secondArg = isActionMenuVisible;
    }

    @Override
    public Object invoke(Object composerObj, Object intObj) {
        Object comments;
        switch (variant) {
            case 0: {
                float hText = primaryValue;
                String path = (String) firstArg;
                StaticLayout staticLayout = (StaticLayout) secondArg;
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) composerObj;
                // The skip check belongs to variant 0 only, whose second argument is an Integer
                // flag word; the other variants never cast it to Integer.
                if ((((Integer) intObj).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composer2 = (androidx.compose.runtime.q_2) composer;
                    if (composer2.F()) {
                        composer2.S();
                        return Unit.INSTANCE;
                    }
                }
                androidx.compose.ui.r_2 state = androidx.compose.ui.o_2.a;
                androidx.compose.ui.r_2 div = androidx.compose.foundation.layout.c_2.e(state, 1.0f);
                div = androidx.compose.foundation.layout.c_2.g(div, hText);
                androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                boolean isFirst = composerImpl.g(path);
                Object bonusMap = composerImpl.O();
                androidx.compose.runtime.g1_2 empty = androidx.compose.runtime.l_2.a;
                if (isFirst || bonusMap == empty) {
                    bonusMap = new BrainPredicate(path, 14);
                    composerImpl.i0(bonusMap);
                }
                androidx.compose.ui.r_2 updated = t1.m.b(div, false, (qi.k_2) bonusMap);
                float layoutSideEffect = secondaryValue;
                // Both checks run because of |, and the ApprovalRepository is rebuilt when the
                // check on lineHeight or the one on the StaticLayout returns true.
                boolean size = composerImpl.d(layoutSideEffect) | composerImpl.i(staticLayout);
                Object pageLayout = composerImpl.O();
                if (size || pageLayout == empty) {
                    pageLayout = new ApprovalRepository(layoutSideEffect, staticLayout);
                    composerImpl.i0(pageLayout);
                }
                androidx.compose.foundation.n.b(updated, (qi.k_2) pageLayout, composerImpl, 0);
                // break leads to the shared return at the end, so variant 0 always yields Unit.
                break;
            }
            case 1: {
                float vertical = primaryValue;
                float name = secondaryValue;
                androidx.compose.runtime.b1_2 documentStat = (androidx.compose.runtime.b1_2) firstArg;
                androidx.compose.runtime.b1_2 workspaceTool = (androidx.compose.runtime.b1_2) secondArg;
                androidx.compose.ui.input.pointer.s_2 scroll = (androidx.compose.ui.input.pointer.s_2) composerObj;
                x0.b_2 pan = (x0.b_2) intObj;
                // Here the caller's two arguments are a pointer value and an x0.b_2 value, not a
                // composer and flags, and the delegate's result is returned unchanged.
                comments = StopButtonDragLambda.applyDragDelta(vertical, name, documentStat, workspaceTool, scroll, pan);
                return comments;
            }
            default: {
                float state = primaryValue;
                float div = secondaryValue;
                h2.b_2 path = (h2.b_2) firstArg;
                androidx.compose.runtime.f1_2 bonusMap = (androidx.compose.runtime.f1_2) secondArg;
                androidx.compose.ui.input.pointer.s_2 updated = (androidx.compose.ui.input.pointer.s_2) composerObj;
                x0.b_2 layoutSideEffect = (x0.b_2) intObj;
                comments = FabDragCoroutine.onDrag(path, state, div, bonusMap, updated, layoutSideEffect);
                return comments;
            }
        }
        return Unit.INSTANCE;
    }
}
